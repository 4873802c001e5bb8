/*
 * Adapter over AppItem rows showing icon, label and package; on every bind the icon gets its
 * package name as tag and the shared ResultCallback as click listener, so a tap opens that
 * package's system details.
 */
package com.gmail.heagoo.pmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmail.heagoo.pmaster.R;
import com.gmail.heagoo.pmaster.ResultCallback;
import com.gmail.heagoo.pmaster.model.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of apps: icon, label and package. The icon opens the app's system details.
 */
public class AppListAdapter extends BaseAdapter {

	private Context context;
	private ResultCallback callback;
	/**
	 * Starts empty, and setData turns null into an empty list, so getCount never meets null.
	 */
	private List items = new ArrayList();

	public AppListAdapter(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void setData(List list) {
		items = (list != null ? list : new ArrayList());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Only a row the list does not pass is inflated; every field below is rewritten on each
		// bind.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
		}
		AppItem item = (AppItem) items.get(position);
		ImageView icon = (ImageView) view.findViewById(R.id.appIcon);
		icon.setImageDrawable(item.icon);
		// ResultCallback reads this tag on click, and setting it on every bind replaces whatever
		// package a recycled view carried.
		icon.setTag(item.packageName);
		icon.setOnClickListener(callback);
		((TextView) view.findViewById(R.id.appName)).setText(item.label);
		((TextView) view.findViewById(R.id.appStatus)).setText(item.packageName);
		return view;
	}
}
