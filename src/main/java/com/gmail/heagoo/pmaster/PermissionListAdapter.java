package com.gmail.heagoo.pmaster;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gmail.heagoo.pmaster.model.PermissionItem;

/**
 * The permissions to pick on the custom search screen; dangerous ones in red.
 */
class PermissionListAdapter extends BaseAdapter {

	private CustomAppActivity activity;
	private LayoutInflater inflater;

	PermissionListAdapter(CustomAppActivity activity, LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return activity.permissionInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.permissionInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.permission_pick_item, parent, false);
		}
		PermissionItem item = activity.permissionInfos.get(position);
		TextView label = (TextView) view.findViewById(R.id.pick_label);
		label.setText(item.label);
		label.setTextColor(item.dangerous ? Color.RED : Color.BLACK);
		((TextView) view.findViewById(R.id.pick_description)).setText(item.description);
		((CheckBox) view.findViewById(R.id.pick_check)).setChecked(item.selected);
		return view;
	}
}
