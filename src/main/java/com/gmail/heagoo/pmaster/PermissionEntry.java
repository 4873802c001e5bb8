/*
 * Pairs a drawable id with a permission name for one preset row.
 */
package com.gmail.heagoo.pmaster;

final class PermissionEntry {
	int iconResId;
	String permissionName;
	
	public PermissionEntry(int resId, String permName) {
		this.iconResId = resId;
		this.permissionName = permName;
	}
}
