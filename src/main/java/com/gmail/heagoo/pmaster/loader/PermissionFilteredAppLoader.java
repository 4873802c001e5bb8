/*
 * Lists installed applications that request one given permission, sorted by the order set in
 * settings. getApps asks the package manager for each application's package info and keeps those
 * whose requested permission names include the target.
 */
package com.gmail.heagoo.pmaster.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gmail.heagoo.apps.AppInfo;
import com.gmail.heagoo.apps.AppInfoComparator;
import com.gmail.heagoo.apps.AppListProvider;
import com.gmail.heagoo.pmaster.SettingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PermissionFilteredAppLoader implements AppListProvider {

	private String permissionName;

	private String sortOrder;

	private PackageManager packageManager;

	public PermissionFilteredAppLoader(Context context, String permissionName) {
		sortOrder = SettingActivity.getSortOrder(context);
		packageManager = context.getPackageManager();
		this.permissionName = permissionName;
	}

	/**
	 * Exact, case-sensitive match; a null source matches nothing, and an empty array yields false.
	 */
	private static boolean containsString(String[] strArray, String source) {
		boolean result = false;
		for (String target : strArray) {
			if (target.equals(source)) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public final List getApps() {
		List list = new ArrayList();

		for (ApplicationInfo appInfo : packageManager.getInstalledApplications(
				PackageManager.GET_PERMISSIONS)) {
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(
						appInfo.packageName, PackageManager.GET_PERMISSIONS);
				String[] requestedPermission = packageInfo.requestedPermissions;
				// Android leaves this array null when a package requests no permissions.
				if (requestedPermission != null) {
					if (containsString(requestedPermission, permissionName)) {
						list.add(AppInfo.fromApplicationInfo(packageManager,
								appInfo));
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// Reached if the package is removed between listing and lookup; that package is
				// skipped and the loop goes on.
				e.printStackTrace();
			}
		}
		Collections.sort(list, new AppInfoComparator(sortOrder));
		return list;
	}
}
