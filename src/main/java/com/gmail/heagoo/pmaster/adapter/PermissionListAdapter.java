/*
 * Backs a list of permission rows, each showing an icon, a label and a detail button that opens an
 * information screen for that permission. Reads and replacements of the item list lock on the list
 * itself, so replaceItems can swap contents while rows are being read. getView binds a recycled or
 * new row and stores its position on the detail button, and onClick reads that position back.
 */
package com.gmail.heagoo.pmaster.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmail.heagoo.permlistutil.ApkIntents;
import com.gmail.heagoo.pmaster.AboutPermissionActivity;
import com.gmail.heagoo.pmaster.resources.LayoutIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public final class PermissionListAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;

	private List items = new ArrayList();

	/**
	 * The caller's list is copied, so later changes to it do not reach the adapter.
	 */
	public PermissionListAdapter(Context context, List list) {
		this.context = context;
		items.addAll(list);
	}

	/**
	 * Observers are not notified here, so refreshing the attached list view is left to the caller.
	 */
	public final void replaceItems(List list) {
		synchronized (items) {
			items.clear();
			items.addAll(list);
		}
	}

	public final int getCount() {
		synchronized (items) {
			return items.size();
		}
	}

	public final Object getItem(int position) {
		synchronized (items) {
			return items.get(position);
		}
	}

	public final long getItemId(int position) {
		synchronized (items) {
			return position;
		}
	}

	public final View getView(int position, View view, ViewGroup parent) {
		PermissionItem item;
		synchronized (items) {
			item = (PermissionItem) items.get(position);
		}
		PermissionViewHolder pvh;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(LayoutIds.permissionItem, null);
			pvh = new PermissionViewHolder();
			pvh.icon = (ImageView) view.findViewById(ViewIds.permissionIcon);
			pvh.title = (TextView) view.findViewById(ViewIds.permissionLabel);
			pvh.actionIcon = (ImageView) view.findViewById(ViewIds.permissionDetail);
			view.setTag(pvh);
		} else {
			pvh = (PermissionViewHolder) view.getTag();
		}
		pvh.icon.setImageResource(item.iconResId);
		pvh.title.setText(item.label);
		// The position rides on the button's tag because one listener, this adapter, serves every
		// row.
		pvh.actionIcon.setTag(position);
		pvh.actionIcon.setOnClickListener(this);
		return view;
	}

	public final void onClick(View view) {
		int pos = (Integer) view.getTag();
		// Guards against a position bound before replaceItems shrank the list; for example, a tag
		// of 5 after the list drops to 3 items opens nothing.
		if (pos < items.size()) {
			final String permissionName = ((PermissionItem) items.get(pos)).permissionName;
			Intent aboutPermissionIntent = new Intent(context, AboutPermissionActivity.class);
			ApkIntents.putExtra(aboutPermissionIntent, "permissionName", permissionName);
			context.startActivity(aboutPermissionIntent);
		}
	}
}
