package com.gmail.heagoo.pmaster;

import android.view.View;

/**
 * A main page entry: opens its screen.
 */
class ActivityLaunchListener implements View.OnClickListener {

	private MainPageActivity activity;
	private Class cls;

	ActivityLaunchListener(MainPageActivity activity, Class cls) {
		this.activity = activity;
		this.cls = cls;
	}

	@Override
	public void onClick(View v) {
		activity.launchActivity(cls);
	}
}
