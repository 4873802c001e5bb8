package com.gmail.heagoo.pmaster;

import android.view.View;
import android.widget.AdapterView;

import com.gmail.heagoo.pmaster.model.PermissionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks or drops the clicked permission of the custom search.
 */
class PermissionPickListener implements AdapterView.OnItemClickListener {

	private CustomAppActivity activity;

	PermissionPickListener(CustomAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		PermissionItem item = activity.permissionInfos.get(position);
		item.selected = !item.selected;
		List selected = new ArrayList();
		for (PermissionItem p : activity.permissionInfos) {
			if (p.selected) {
				selected.add(p.name);
			}
		}
		activity.selectedPermissions = selected;
		activity.permissionAdapter.notifyDataSetChanged();
	}
}
