/*
 * Runs package revision for PermissionRemoveActivity: processing is true from the moment message 0
 * arrives until message 1 is handled, after revisePackage has returned on the worker.
 */
package com.gmail.heagoo.pmaster;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 revises the package on a worker thread; message 1 shows the content when it is done.
 */
class UiHandler extends Handler {

	private PermissionRemoveActivity activity;

	UiHandler(PermissionRemoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.processing = true;
			new Thread() {
				@Override
				public void run() {
					PermissionRemoveActivity.revisePackage(activity);
					// The worker posts message 1 so that showContentLayout runs on this handler's
					// looper and not on the worker, because views must not be touched from the
					// worker.
					sendEmptyMessage(1);
				}
			}.start();
			break;
		case 1:
			activity.processing = false;
			PermissionRemoveActivity.showContentLayout(activity);
			break;
		}
	}
}
