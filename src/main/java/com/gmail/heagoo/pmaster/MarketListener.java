/*
 * Context-menu handler that opens one app's store page via RevisedAppActivity.openInMarket.
 */
package com.gmail.heagoo.pmaster;

import android.view.MenuItem;

import com.gmail.heagoo.apps.AppInfo;

final class MarketListener implements MenuItem.OnMenuItemClickListener {
	final AppDetailActivity owner;
	final AppInfo app;
	
	MarketListener(AppDetailActivity owner, AppInfo app) {
		this.owner = owner;
		this.app = app;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		RevisedAppActivity.openInMarket(owner, app);
		// Returns true, consuming the click so that no further menu handling runs.
		return true;
	}
}
