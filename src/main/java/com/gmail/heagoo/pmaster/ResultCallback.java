/*
 * Click listener shared by app rows; it reads the package name from the clicked view's String tag,
 * which AppListAdapter sets on every icon it binds.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.view.View;

/**
 * Opens the system details of the package in the clicked view's tag.
 */
public class ResultCallback implements View.OnClickListener {

	private Activity activity;

	public ResultCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppDetailActivity.openAppSettings(activity, (String) v.getTag());
	}
}
