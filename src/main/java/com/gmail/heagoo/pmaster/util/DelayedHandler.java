/*
 * Two-step loader: message 1 starts a thread that calls source.getApps, and that thread posts
 * message 2 carrying the list back here, where showResults runs on the handler's looper. Nothing
 * blocks a second message 1 from starting a parallel load.
 */
package com.gmail.heagoo.pmaster.util;

import android.os.Handler;
import android.os.Message;

import com.gmail.heagoo.pmaster.model.AppListSource;

import java.util.List;

/**
 * Message 1 loads the apps on a worker thread; message 2 brings the list back to the source.
 */
public class DelayedHandler extends Handler {

	private AppListSource source;

	public DelayedHandler(AppListSource source) {
		this.source = source;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			new Thread() {
				@Override
				public void run() {
					List apps = source.getApps();
					// obtainMessage(2, apps) stores the list in msg.obj, and case 2 casts it back.
					sendMessage(obtainMessage(2, apps));
				}
			}.start();
			break;
		case 2:
			source.showResults((List) msg.obj);
			break;
		}
	}
}
