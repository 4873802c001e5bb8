/*
 * ListView adapter over FileEntry objects for the APK browser; setData swaps in a list and
 * triggers a redraw, and getView fills recycled or new rows with an icon and text.
 */
package com.gmail.heagoo.pmaster.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmail.heagoo.pmaster.ApkListActivity;
import com.gmail.heagoo.pmaster.R;
import com.gmail.heagoo.pmaster.model.FileEntry;

import java.util.List;

/**
 * Rows of the APK browser: icon (the APK placeholder when it has none), and the APK's label once
 * loaded, else the file name.
 */
public class ApkListAdapter extends BaseAdapter {

	private ApkListActivity activity;
	/**
	 * Null until setData is first called; getCount reports 0 then, so the list starts empty.
	 */
	private List entries;

	public ApkListAdapter(ApkListActivity activity) {
		this.activity = activity;
	}

	public void setData(List entries) {
		this.entries = entries;
		notifyDataSetChanged();
	}

	public int getCount() {
		return entries != null ? entries.size() : 0;
	}

	public Object getItem(int position) {
		// Before setData this throws because entries is null; the list only asks for positions
		// below getCount.
		return entries.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused when the list passes one, and a row is inflated only when none
		// is passed.
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.apk_list_item, parent, false);
		}
		FileEntry entry = (FileEntry) entries.get(position);
		ImageView icon = (ImageView) view.findViewById(R.id.fileIcon);
		// Recycled rows keep their previous image, so both branches set one. The text below works
		// the same way: a null or empty label falls back to the file name, so an entry with label
		// "" shows its name.
		if (entry.icon != null) {
			icon.setImageDrawable(entry.icon);
		} else {
			icon.setImageResource(R.drawable.apk_file);
		}
		((TextView) view.findViewById(R.id.fileName)).setText(
				entry.label != null && entry.label.length() > 0 ? entry.label : entry.name);
		return view;
	}
}
