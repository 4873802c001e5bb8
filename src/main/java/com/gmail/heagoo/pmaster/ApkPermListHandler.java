package com.gmail.heagoo.pmaster;

import android.os.Handler;
import android.os.Message;

import com.gmail.heagoo.pmaster.util.Toaster;

/**
 * 0 loads the APK on a new thread, 1 shows its label and icon, 2 its permissions, 3 tells that it
 * cannot be read and closes the screen.
 */
public class ApkPermListHandler extends Handler {

	private ApkPermListActivity activity;

	public ApkPermListHandler(ApkPermListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			new Thread() {
				public void run() {
					ApkPermListActivity.loadApkInfo(activity);
				}
			}.start();
			break;
		case 1:
			ApkPermListActivity.showApkInfo(activity);
			break;
		case 2:
			ApkPermListActivity.showPermissions(activity);
			break;
		case 3:
			Toaster.show(activity, activity.getString(R.string.apkNotReadable));
			activity.finish();
			break;
		}
	}
}
