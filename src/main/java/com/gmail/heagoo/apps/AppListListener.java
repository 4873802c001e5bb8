package com.gmail.heagoo.apps;

import java.util.List;

/**
 * Told by AppLoadThread, on that thread, when the apps are loaded; items are AppInfo.
 */
public interface AppListListener {

	public void onAppsLoaded(List apps);

}
