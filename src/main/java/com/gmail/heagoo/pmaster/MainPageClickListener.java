/*
 * View click handler that holds a MainActivity and, on any click, opens its revised-app dialog.
 */
package com.gmail.heagoo.pmaster;

import android.view.View;

final class MainPageClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainPageClickListener(MainActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		// Delegates every click to MainActivity.showRevisedAppDialog.
		MainActivity.showRevisedAppDialog(this.activity);			
	}
}
