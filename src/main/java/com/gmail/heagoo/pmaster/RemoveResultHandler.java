/*
 * Handler that receives the outcome of the permission removal on the looper of the thread that
 * built it, so the worker writing the APK can post a code and the screen work runs there; codes
 * other than 0 and 1 are ignored.
 */
package com.gmail.heagoo.pmaster;

import android.os.Handler;
import android.os.Message;

import com.gmail.heagoo.pmaster.util.Toaster;

/**
 * 0: the APK is written, show the result; 1: it failed, tell so and close.
 */
public class RemoveResultHandler extends Handler {

	private ApkPermRemoveActivity activity;

	public RemoveResultHandler(ApkPermRemoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			ApkPermRemoveActivity.showResult(activity);
		} else if (msg.what == 1) {
			Toaster.show(activity, activity.getString(R.string.removeFailed));
			activity.finish();
		}
	}
}
