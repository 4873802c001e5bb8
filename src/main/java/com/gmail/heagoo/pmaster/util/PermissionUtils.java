/*
 * Queries installed packages through PackageManager, turns each kept one into an AppItem with
 * label, package, icon and APK path, and sorts the result case-insensitively by label before
 * returning it.
 */
package com.gmail.heagoo.pmaster.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gmail.heagoo.pmaster.model.AppItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * App queries of the BaseActivity lists and the search screens; every result is sorted by label.
 */
public class PermissionUtils {

	// Apps requesting every one of the given permissions
	public static List getAppsByPermissions(PackageManager pm, List permissions) {
		List result = new ArrayList();
		// GET_PERMISSIONS is what fills requestedPermissions; without the flag that array is null
		// and no package would match.
		for (PackageInfo info : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
			if (info.requestedPermissions != null && info.applicationInfo != null
					&& Arrays.asList(info.requestedPermissions).containsAll(permissions)) {
				result.add(toItem(pm, info.applicationInfo));
			}
		}
		return sort(result);
	}

	public static List getInstalledApps(PackageManager pm) {
		return getApps(pm, false);
	}

	public static List getSystemApps(PackageManager pm) {
		return getApps(pm, true);
	}

	// Apps whose label contains the keyword, in any case
	public static List searchApps(PackageManager pm, String keyword) {
		// The keyword and each label are both lowercased, so "MAP" finds "Maps"; an empty keyword
		// matches every app.
		String key = keyword.toLowerCase();
		List result = new ArrayList();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			AppItem item = toItem(pm, info);
			if (item.label.toLowerCase().contains(key)) {
				result.add(item);
			}
		}
		return sort(result);
	}

	private static List getApps(PackageManager pm, boolean system) {
		List result = new ArrayList();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			// The flag test is compared with system, so true keeps the apps flagged as system and
			// false keeps the rest.
			if (((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == system) {
				result.add(toItem(pm, info));
			}
		}
		return sort(result);
	}

	private static AppItem toItem(PackageManager pm, ApplicationInfo info) {
		AppItem item = new AppItem();
		item.label = info.loadLabel(pm).toString();
		item.packageName = info.packageName;
		item.icon = info.loadIcon(pm);
		item.sourceDir = info.sourceDir;
		return item;
	}

	private static List sort(List items) {
		// Sorts in place and returns the same list; Collections.sort is stable, so labels
		// differing only in case keep their installed order.
		Collections.sort(items, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				return ((AppItem) a).label.compareToIgnoreCase(((AppItem) b).label);
			}
		});
		return items;
	}
}
