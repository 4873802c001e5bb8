package com.gmail.heagoo.apps;

import android.app.Activity;
import android.view.View;

/**
 * Goes back: finishes the activity.
 */
public class BackClickListener implements View.OnClickListener {

    private Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
