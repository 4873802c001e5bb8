/*
 * Menu item handler that opens the bound app in the market through the activity's static helper,
 * returning true to mark the click as consumed.
 */
package com.gmail.heagoo.pmaster;

import android.view.MenuItem;

import com.gmail.heagoo.apps.AppInfo;

final class AppActionMenuListener implements MenuItem.OnMenuItemClickListener {

    final RevisedAppActivity activity;
    final AppInfo appInfo;

    AppActionMenuListener(RevisedAppActivity activity, AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        RevisedAppActivity.openInMarket(activity, appInfo);
        return true;
    }

}
