/*
 * Lists apps that request SEND_SMS by passing that one permission name to
 * PermissionUtils.getAppsByPermissions; BaseActivity builds the screen under the SMS title.
 */
package com.gmail.heagoo.pmaster;

import com.gmail.heagoo.pmaster.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class SMSAppActivity extends BaseActivity {

	private final String permissionName;
	
	public SMSAppActivity() {
		super(R.string.sms_apps_title);
		permissionName = "android.permission.SEND_SMS";
	}

	@Override
	public final List getApps() {
		List<String> permissions = new ArrayList<String>();
		permissions.add(permissionName);
		return PermissionUtils.getAppsByPermissions(getPackageManager(), permissions);
	}

}
