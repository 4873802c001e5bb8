/*
 * Context-menu handler that opens AboutPermissionActivity for the long-pressed permission row of
 * PermissionSelectActivity.
 */
package com.gmail.heagoo.pmaster;

import android.content.Intent;
import android.view.MenuItem;

import com.gmail.heagoo.permlistutil.ApkIntents;
import com.gmail.heagoo.pmaster.adapter.PermissionItem;

final class PermissionInfoListener implements
		MenuItem.OnMenuItemClickListener {
	final PermissionSelectActivity activity;
	final PermissionItem permissionItem;
	
	PermissionInfoListener(PermissionSelectActivity activity,
			PermissionItem permissionItem) {
		this.activity = activity;
		this.permissionItem = permissionItem;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		Intent i = new Intent(
				activity, AboutPermissionActivity.class);
		// The permission's full name, not its display label, goes into the "permissionName" extra.
		ApkIntents.putExtra(i, "permissionName",
				permissionItem.permissionName);
		activity.startActivity(i);
		// Returning true consumes the click, so the menu framework does no further handling of it.
		return true;
	}
}
