/*
 * Base screen for app lists; a subclass must call `bindViews` with its provider and adapter before
 * `onResume`, because `onResume` reads the provider. Each load runs an AppLoadThread, whose
 * `onAppsLoaded` callback stores the full list in `allApps` on the worker thread and posts a
 * RefreshRunnable to the UI thread. Searching filters `allApps` by label into the adapter. Item
 * clicks and context menus resolve positions against an adapter snapshot and pass the app to the
 * adapter's AppMenuCallback.
 */
package com.gmail.heagoo.apps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gmail.heagoo.pmaster.SettingActivity;
import com.gmail.heagoo.pmaster.resources.LayoutIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * Basic Activity for listing Apps.
 */
public abstract class AppListActivity extends Activity implements AdapterView.OnItemClickListener,
		AppListListener {

	// The searching keywords. Use these keywords to filter the displaying apps.
	String currentFilter = "";

	/**
	 * Set by `bindViews`; RefreshRunnable and the click handlers reach it directly.
	 */
	AppAdapter adapter;
	EditText searchBox;
	/**
	 * Full, unfiltered result of the last load; this object is also the lock shared by
	 * `onAppsLoaded` on the worker thread and `filterApps` on the UI thread.
	 */
	private List allApps = new ArrayList();
	/**
	 * Shows the progress layout, which RefreshRunnable hides again, and starts a new thread on
	 * each call.
	 */
	protected void startLoading() {
		progressLayout.setVisibility(View.VISIBLE);
		loadThread = new AppLoadThread(provider, this);
		loadThread.start();
	}

	ListView listView;

	LinearLayout progressLayout;

	Button searchButton;

	/**
	 * Stores provider and adapter, attaches the adapter and click listener, and registers the list
	 * for context menus.
	 */
	protected void bindViews(AppListProvider provider, AppAdapter adapter) {
		this.provider = provider;
		this.adapter = adapter;

		progressLayout = (LinearLayout) findViewById(ViewIds.progressLayout);

		listView = (ListView) findViewById(ViewIds.appListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		registerForContextMenu(listView);
	}

	@SuppressLint("DefaultLocale")
	protected void filterApps(String keywords) {
		// Matching lower-cases both sides with the default locale, so "maps" and "Maps Lite"
		// match; empty keywords match every label because `contains("")` is true, which restores
		// the full list.
		String lowerKeywords = keywords.toLowerCase();
		List ls = new ArrayList();
		synchronized (allApps) {
			Iterator iterator = allApps.iterator();
			while (iterator.hasNext()) {
				AppInfo app = (AppInfo) iterator.next();
				if (app.label.toLowerCase().contains(lowerKeywords)) {
					ls.add(app);
				}
			}
			// Takes the adapter's list lock while `allApps` is held, so the lock order here is
			// `allApps` first, then the adapter list.
			adapter.replaceApps(ls);
		}
		adapter.notifyDataSetChanged();

		// Hides the soft keyboard after a search, using the search box's window token.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchBox.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		// Remembered so SearchClickListener can tell whether a filter is already applied.
		currentFilter = keywords;
	}

	@Override
	public void onAppsLoaded(List allApps) {
		// Copied under the lock, so `filterApps` never iterates a half-filled list.
		synchronized (this.allApps) {
			this.allApps.clear();
			this.allApps.addAll(allApps);
		}
		// The adapter gets the whole list on the UI thread, so a filter applied earlier is not
		// reapplied here.
		this.runOnUiThread(new RefreshRunnable(this, allApps));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Full-screen mode is read from the settings on every create.
		if (SettingActivity.isFullScreen(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(LayoutIds.appListActivity);

		Button button = (Button) findViewById(ViewIds.backButton);
		button.setOnClickListener(new BackClickListener(this));

		searchBox = (EditText) findViewById(ViewIds.searchEditText);
		searchButton = (Button) findViewById(ViewIds.searchButton);
		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Only the app list gets this menu; the menu position indexes a snapshot taken in the same
		// order the adapter draws.
		if (v.getId() == ViewIds.appListView) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			AppMenuCallback callback = adapter.getMenuCallback();

			List ls = adapter.snapshotApps();
			AppInfo app = (AppInfo) ls.get(info.position);
			if (app != null) {
				callback.showContextMenu(menu, app);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppMenuCallback menuCallback = adapter.getMenuCallback();

		// A snapshot is indexed so that a concurrent `replaceApps` cannot change the list during
		// the lookup.
		List ls = adapter.snapshotApps();
		AppInfo app = (AppInfo) ls.get(position);
		if (app != null) {
			menuCallback.onAppClick(app);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the box does not reset `currentFilter`; the reload that follows shows the full
		// list.
		searchBox.setText("");
		// Reloads on every resume, but unlike `startLoading` it does not show the progress layout.
		loadThread = new AppLoadThread(provider, this);
		loadThread.start();
	}

	private AppLoadThread loadThread;
	private AppListProvider provider;
}
