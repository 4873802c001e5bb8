/*
 * Click listener that only calls ApkPermRemoveActivity.uninstallApp with its activity, which makes
 * the uninstall request.
 */
package com.gmail.heagoo.pmaster;

import android.view.View;

/**
 * Asks the system to uninstall the original app.
 */
public class UninstallClickListener implements View.OnClickListener {

	private ApkPermRemoveActivity activity;

	public UninstallClickListener(ApkPermRemoveActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ApkPermRemoveActivity.uninstallApp(activity);
	}
}
