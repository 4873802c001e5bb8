/*
 * Lists installed apps that request RECEIVE_BOOT_COMPLETED, found through PermissionUtils and
 * shown by BaseActivity under the autoRunTitle string.
 */
package com.gmail.heagoo.pmaster;

import com.gmail.heagoo.pmaster.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoRunActivity extends BaseActivity {
	private final String permission = "android.permission.RECEIVE_BOOT_COMPLETED";

	public AutoRunActivity() {
		super(StringRes.autoRunTitle);
	}

	@Override
	public final List getApps() {
		List permissions = new ArrayList();
		permissions.add(permission);
		return PermissionUtils.getAppsByPermissions(getPackageManager(), permissions);
	}
}
