/*
 * Context-menu handler for the revised-apps list that forwards an uninstall request for its
 * AppInfo to RevisedAppActivity.uninstallApp. Returning false leaves the click unconsumed.
 */
package com.gmail.heagoo.pmaster;

import android.view.MenuItem;

import com.gmail.heagoo.apps.AppInfo;

final class DeleteAppMenuListener implements
		MenuItem.OnMenuItemClickListener {
	final RevisedAppActivity activity;	
	final AppInfo app;
	
	DeleteAppMenuListener(RevisedAppActivity act, AppInfo app) {
		this.activity = act;
		this.app = app;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		RevisedAppActivity.uninstallApp(activity, app);
		return false;
	}
}
