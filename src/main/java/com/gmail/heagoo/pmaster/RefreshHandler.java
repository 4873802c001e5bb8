package com.gmail.heagoo.pmaster;

import android.os.Handler;
import android.os.Message;

/**
 * 0 starts loading the APK labels and icons in the background, 1 shows what is loaded.
 */
public class RefreshHandler extends Handler {

	private ApkListActivity activity;

	public RefreshHandler(ApkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			new Thread(activity).start();
		} else if (msg.what == 1) {
			ApkListActivity.refreshAdapter(activity);
		}
	}
}
