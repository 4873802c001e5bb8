package com.gmail.heagoo.pmaster;

final class PermissionEntry {
	/**
	 * Resource id of the group icon, copied into PermissionItem.iconResId.
	 */
	int permissionGroup;
	String permissionName;
	
	public PermissionEntry(int resId, String permName) {
		this.permissionGroup = resId;
		this.permissionName = permName;
	}
}
