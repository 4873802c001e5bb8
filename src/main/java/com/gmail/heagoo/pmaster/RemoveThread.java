/*
 * Background thread whose whole run is ApkPermRemoveActivity.removePermissions, so a started
 * instance keeps the APK rewrite off the UI thread.
 */
package com.gmail.heagoo.pmaster;

/**
 * Writes the APK without the selected permissions off the main thread.
 */
public class RemoveThread extends Thread {

	private ApkPermRemoveActivity activity;

	public RemoveThread(ApkPermRemoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApkPermRemoveActivity.removePermissions(activity);
	}
}
