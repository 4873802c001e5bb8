/*
 * Expandable-list adapter over PermissionGroup objects whose PermissionItems are the children.
 * Groups show their label. Children show a label, red when dangerous and black otherwise, and a
 * check box from selected. The flags are read on every bind, so code that changes them must call
 * notifyDataSetChanged for the screen to update. Ids are plain positions.
 */
package com.gmail.heagoo.pmaster.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gmail.heagoo.pmaster.R;
import com.gmail.heagoo.pmaster.model.PermissionGroup;
import com.gmail.heagoo.pmaster.model.PermissionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission groups with their permissions: a check box shows whether a permission is selected,
 * dangerous permissions are red.
 */
public class PermissionGroupAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	/**
	 * Never null: a null list passed in becomes an empty one, so the group count starts at zero.
	 */
	private List groups;

	public PermissionGroupAdapter(LayoutInflater inflater, List groups) {
		this.inflater = inflater;
		this.groups = groups != null ? groups : new ArrayList();
	}

	public int getGroupCount() {
		return groups.size();
	}

	public int getChildrenCount(int groupPosition) {
		return ((PermissionGroup) groups.get(groupPosition)).permissions.size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((PermissionGroup) groups.get(groupPosition)).permissions.get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are positions that shift when the lists change, so they are reported as not stable.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.permission_group_row, parent, false);
		}
		((TextView) view.findViewById(R.id.groupLabel)).setText(
				((PermissionGroup) groups.get(groupPosition)).label);
		return view;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
			ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.permission_child_row, parent, false);
		}
		// Child rows are recycled, so the color and the check box are set in every call rather
		// than only when a row is inflated.
		PermissionItem item = (PermissionItem) getChild(groupPosition, childPosition);
		TextView label = (TextView) view.findViewById(R.id.permissionLabel);
		label.setText(item.label);
		label.setTextColor(item.dangerous ? Color.RED : Color.BLACK);
		((CheckBox) view.findViewById(R.id.permissionCheck)).setChecked(item.selected);
		return view;
	}

	/**
	 * Children report selectable so the list delivers clicks on them.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
