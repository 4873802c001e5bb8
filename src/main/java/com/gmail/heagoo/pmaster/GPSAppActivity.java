/*
 * Lists apps that request fine location access by passing that one permission name to
 * PermissionUtils.getAppsByPermissions; BaseActivity builds the screen under the GPS title.
 */
package com.gmail.heagoo.pmaster;

import com.gmail.heagoo.pmaster.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class GPSAppActivity extends BaseActivity {

	private final String permissionName;
	
	public GPSAppActivity() {
		super(R.string.gps_apps_title);
		permissionName = "android.permission.ACCESS_FINE_LOCATION";
	}

	@Override
	public final List getApps() {
		List<String> permissions = new ArrayList<String>();
		permissions.add(permissionName);
		return PermissionUtils.getAppsByPermissions(getPackageManager(), permissions);
	}

}
