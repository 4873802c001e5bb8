/*
 * Reuses the app-list screen from AppDetailActivity, giving it a loader for every installed app
 * and the localized "all apps" title.
 */
package com.gmail.heagoo.pmaster;

import android.os.Bundle;

import com.gmail.heagoo.pmaster.loader.InstalledAppLoader;
import com.gmail.heagoo.pmaster.resources.StringIds;

/**
 *  Display all installed apps
 */
public class AllAppActivity extends AppDetailActivity {

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		InstalledAppLoader appLoader = new InstalledAppLoader(this);
		String title = getResources().getString(StringIds.allApps);
		super.initWithTitle(title, appLoader);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
