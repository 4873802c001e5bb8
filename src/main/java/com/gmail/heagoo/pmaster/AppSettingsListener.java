/*
 * Context-menu handler that opens the system app-details screen for one app via
 * AppDetailActivity.openAppSettings.
 */
package com.gmail.heagoo.pmaster;

import android.view.MenuItem;

import com.gmail.heagoo.apps.AppInfo;

final class AppSettingsListener implements MenuItem.OnMenuItemClickListener {
	
	final AppDetailActivity owner;
	final AppInfo app;
	
	AppSettingsListener(AppDetailActivity owner, AppInfo app) {
		this.owner = owner;
		this.app = app;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		AppDetailActivity.openAppSettings(owner, app.packageName);
		// Returns false so the click is not consumed and normal menu handling continues.
		return false;
	}
}
