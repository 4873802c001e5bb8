/*
 * Menu item handler that opens the system settings screen for the bound app's package name; it
 * returns false, so Android continues its normal handling of the menu item after the call.
 */
package com.gmail.heagoo.pmaster;

import android.view.MenuItem;

import com.gmail.heagoo.apps.AppInfo;

final class AppSettingsMenuListener implements MenuItem.OnMenuItemClickListener {

    final RevisedAppActivity activity;
    final AppInfo appInfo;

    AppSettingsMenuListener(RevisedAppActivity activity, AppInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        AppDetailActivity.openAppSettings(activity, appInfo.packageName);
        return false;
    }

}
