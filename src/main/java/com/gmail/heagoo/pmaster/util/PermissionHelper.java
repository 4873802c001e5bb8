/*
 * Builds the groups the permission screens show: for each requested name it makes a PermissionItem
 * from the PackageManager's info and adds it under its group's label, creating a group the first
 * time a label appears.
 */
package com.gmail.heagoo.pmaster.util;

import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;

import com.gmail.heagoo.pmaster.model.PermissionGroup;
import com.gmail.heagoo.pmaster.model.PermissionItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups permission names by the label of their permission group.
 */
public class PermissionHelper {

	/**
	 * Name of the catch-all group; since groups are keyed by label, a device group whose label is
	 * also "Other" merges into it.
	 */
	static final String OTHER_GROUP = "Other";

	/**
	 * Permissions the device does not know, or that belong to no group, go to one "Other" group.
	 * Groups keep the order in which their first permission comes.
	 */
	public static List groupPermissions(String[] names, PackageManager pm) {
		Map groups = new LinkedHashMap();
		for (int i = 0; i < names.length; i++) {
			PermissionItem item = new PermissionItem();
			item.name = names[i];
			// These defaults stand when the lookup fails: label and description are the raw name,
			// and dangerous stays false.
			item.label = names[i];
			item.description = names[i];
			String groupLabel = OTHER_GROUP;
			try {
				PermissionInfo info = pm.getPermissionInfo(names[i], 0);
				item.label = info.loadLabel(pm).toString();
				CharSequence description = info.loadDescription(pm);
				if (description != null) {
					item.description = description.toString();
				}
				// Only the base protection bits count, so dangerous with extra flags still
				// matches, while a level whose base is signature does not.
				item.dangerous = (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE)
						== PermissionInfo.PROTECTION_DANGEROUS;
				if (info.group != null) {
					// If this lookup throws, the item keeps the label and dangerous flag already
					// set but is filed under Other.
					PermissionGroupInfo groupInfo = pm.getPermissionGroupInfo(info.group, 0);
					groupLabel = groupInfo.loadLabel(pm).toString();
				}
			} catch (PackageManager.NameNotFoundException e) {
				// Unknown permission or group: the name stands for the label
			}
			PermissionGroup group = (PermissionGroup) groups.get(groupLabel);
			if (group == null) {
				group = new PermissionGroup();
				group.label = groupLabel;
				groups.put(groupLabel, group);
			}
			group.permissions.add(item);
		}
		// The values come out in insertion order, so an empty names array gives an empty list.
		return new ArrayList(groups.values());
	}
}
