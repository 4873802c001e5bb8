/*
 * Backs the app ListView with AppInfo copies that both the loader thread and the UI thread touch,
 * so every read and write of `apps` locks on that list object. `replaceApps` refills it and
 * `snapshotApps` hands out a separate copy for position lookups. `getView` recycles rows through a
 * ViewHolder tag and binds each row's name, name style, status text and cached icon. `replaceApps`
 * does not notify the ListView, so the callers shown follow it with `notifyDataSetChanged`.
 */
package com.gmail.heagoo.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmail.heagoo.pmaster.resources.LayoutIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * List Application adapter for ListView.
 */
public final class AppAdapter extends BaseAdapter {

	public AppAdapter(Context context, AppMenuCallback menuCallback) {
		this.context = context;
		this.packageManager = context.getPackageManager();
		this.menuCallback = menuCallback;
	}

	public List apps = new ArrayList();
	/**
	 * Copies the current entries under the lock and returns the copy, so click handlers can index
	 * it after the lock is released without seeing a concurrent `replaceApps`.
	 */
	public List snapshotApps() {
		synchronized(this.apps) {
			List ls = new ArrayList();
			ls.addAll(apps);
			return ls;
		}
	}

	/**
	 * Clears and refills under the lock, wrapping each element in the AppInfo copy constructor;
	 * the copies are shallow, so ApplicationInfo, Drawable and Date objects stay shared with the
	 * source list.
	 */
	public void replaceApps(List apps) {
		synchronized(this.apps) {
			this.apps.clear();
			Iterator iterator = apps.iterator();
			while (iterator.hasNext()) {
				AppInfo app = (AppInfo) iterator.next();
				this.apps.add(new AppInfo(app));
			}
		}
	}

	protected AppMenuCallback getMenuCallback() {
		return menuCallback;
	}

	@Override
	public int getCount() {
		synchronized(apps) {
			return apps.size();
		}
	}

	@Override
	public Object getItem(int position) {
		synchronized(apps) {
			return apps.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;

		// `getItem` takes the list lock, and the ArrayList throws for an out-of-range position
		// instead of returning null.
		AppInfo app = (AppInfo) getItem(position);
		if (app == null) {
			return view;
		}

		// A new row is inflated without a parent and its child views are stored in a ViewHolder
		// tag, so a recycled row reuses them without calling `findViewById` again.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(LayoutIds.appListItem, null);

			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) view.findViewById(ViewIds.appIcon);
			viewHolder.nameText = (TextView) view.findViewById(ViewIds.appName);
			viewHolder.statusText = (TextView) view.findViewById(ViewIds.appStatus);
			viewHolder.sizeText = (TextView) view.findViewById(ViewIds.appSize);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		try {
			viewHolder.nameText.setText(app.label);
			// System and non-system apps get two different fixed ARGB name colors; both branches
			// set a color, so a recycled row never keeps the previous app's color.
			if (app.isSystem) {
				viewHolder.nameText.setTextColor(0xfff75343);
			} else {
				viewHolder.nameText.setTextColor(0xff0028c6);
			}

			if (app.isDisabled) {
				// setFlags replaces every paint flag, so both branches keep anti-aliasing.
				viewHolder.nameText.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			} else {
				viewHolder.nameText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			}

			// Bind the status string
			menuCallback.bindStatus(app, viewHolder.statusText);

			// Icons are looked up by package name and a miss loads from ApplicationInfo; a null
			// icon is not cached, so it is tried again on the next bind, and a recycled row then
			// keeps its old image.
			Drawable icon = (Drawable) iconCache.get(app.packageName);
			if (icon == null) {
				icon = app.applicationInfo.loadIcon(packageManager);
				if (icon != null)
					iconCache.put(app.packageName, icon);
			}
			if (icon != null) {
				viewHolder.icon.setImageDrawable(icon);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

		return view;

	}

	private Context context;

	private PackageManager packageManager;

	/**
	 * Holds at most 32 icons, and an evicted icon has its callback cleared.
	 */
	private LruCache iconCache = new IconCache(this);

	private AppMenuCallback menuCallback;

}
