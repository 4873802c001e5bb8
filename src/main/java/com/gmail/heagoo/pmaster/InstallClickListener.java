package com.gmail.heagoo.pmaster;

import android.view.View;

/**
 * Opens the installer for the rewritten APK.
 */
public class InstallClickListener implements View.OnClickListener {

	private ApkPermRemoveActivity activity;

	public InstallClickListener(ApkPermRemoveActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.installApk();
	}
}
