package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The custom search's help and apps buttons.
 */
class ActionClickListener implements View.OnClickListener {

	private Activity activity;

	ActionClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Class cls = (v.getId() == R.id.help_btn ? HelpActivity.class : InstalledAppActivity.class);
		activity.startActivity(new Intent(activity, cls));
	}
}
