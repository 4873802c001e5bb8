/*
 * Context-menu handler that asks its RevisedAppActivity to open the revert screen for one app,
 * returning false so the click is not consumed.
 */
package com.gmail.heagoo.pmaster;

import android.view.MenuItem;

import com.gmail.heagoo.apps.AppInfo;

final class RevertMenuListener implements MenuItem.OnMenuItemClickListener {
	final RevisedAppActivity activity;	
	final AppInfo app;
	
	RevertMenuListener(RevisedAppActivity act, AppInfo app) {
		this.activity = act;
		this.app = app;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		activity.openRevertScreen(app);				
		return false;
	}
}
