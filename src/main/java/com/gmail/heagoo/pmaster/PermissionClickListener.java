package com.gmail.heagoo.pmaster;

import android.view.View;
import android.widget.ExpandableListView;

import com.gmail.heagoo.pmaster.model.PermissionItem;

/**
 * Selects or unselects the clicked permission.
 */
public class PermissionClickListener implements ExpandableListView.OnChildClickListener {

	private ApkPermListActivity activity;

	public PermissionClickListener(ApkPermListActivity activity) {
		this.activity = activity;
	}

	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		PermissionItem item = (PermissionItem) activity.permissionAdapter.getChild(groupPosition,
				childPosition);
		item.selected = !item.selected;
		activity.permissionAdapter.notifyDataSetChanged();
		return true;
	}
}
