/*
 * Marks every PermissionItem in every group of the activity's permissionGroups as selected, then
 * tells the adapter to redraw so the check boxes match.
 */
package com.gmail.heagoo.pmaster;

import android.view.View;

import com.gmail.heagoo.pmaster.model.PermissionGroup;
import com.gmail.heagoo.pmaster.model.PermissionItem;

/**
 * Selects every permission of the APK.
 */
public class SelectAllClickListener implements View.OnClickListener {

	private ApkPermListActivity activity;

	public SelectAllClickListener(ApkPermListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Until the groups are loaded there is nothing to select, and returning here avoids a
		// NullPointerException.
		if (activity.permissionGroups == null) {
			return;
		}
		for (int i = 0; i < activity.permissionGroups.size(); i++) {
			PermissionGroup group = (PermissionGroup) activity.permissionGroups.get(i);
			for (int j = 0; j < group.permissions.size(); j++) {
				((PermissionItem) group.permissions.get(j)).selected = true;
			}
		}
		// The rows draw their check boxes from the selected flags, so without this call the screen
		// would keep showing the old state.
		activity.permissionAdapter.notifyDataSetChanged();
	}
}
