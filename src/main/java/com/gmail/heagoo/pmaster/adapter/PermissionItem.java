/*
 * Plain data holder for one permission row: icon, label, name.
 */
package com.gmail.heagoo.pmaster.adapter;

public final class PermissionItem {

	public int iconResId;

	public String label;

	public String permissionName;
}
