/*
 * Supplies BaseActivity with the installed-app list from PermissionUtils.getInstalledApps, shown
 * under the installed-apps title.
 */
package com.gmail.heagoo.pmaster;

import com.gmail.heagoo.pmaster.util.PermissionUtils;

import java.util.List;

public class InstalledAppActivity extends BaseActivity {

	public InstalledAppActivity() {
		super(R.string.installed_apps_title);
	}

	@Override
	public final List getApps() {
		return PermissionUtils.getInstalledApps(getPackageManager());
	}

}
