/*
 * Starts a scan: it hides the old result, shows the progress view, then posts message 1 to the
 * activity's uiHandler, which does the rest.
 */
package com.gmail.heagoo.pmaster;

import android.view.View;

/**
 * Looks for the apps that request the picked permissions.
 */
class ScanClickListener implements View.OnClickListener {

	private CustomAppActivity activity;

	ScanClickListener(CustomAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.findViewById(R.id.result_layout).setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.loading_progress).setVisibility(View.VISIBLE);
		// Views are switched first, so stale results stay hidden until the handler answers.
		activity.uiHandler.sendEmptyMessage(1);
	}
}
