/*
 * Supplies BaseActivity with the system apps from PermissionUtils.getSystemApps, shown under the
 * system-apps title.
 */
package com.gmail.heagoo.pmaster;

import com.gmail.heagoo.pmaster.util.PermissionUtils;

import java.util.List;

public class SystemAppActivity extends BaseActivity {

	
	public SystemAppActivity() {
		super(R.string.system_apps_title);
	}

	@Override
	public final List getApps() {
		return PermissionUtils.getSystemApps(getPackageManager());
	}

}
