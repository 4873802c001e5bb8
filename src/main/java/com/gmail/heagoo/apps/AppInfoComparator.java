package com.gmail.heagoo.apps;

import java.util.Comparator;

/**
 * Orders AppInfo by label (any case) for "name", or by last update time, newest first, for "time".
 */
public final class AppInfoComparator implements Comparator {

	private boolean byTime;

	public AppInfoComparator() {
		this("name");
	}

	public AppInfoComparator(String sortOrder) {
		this.byTime = "time".equals(sortOrder);
	}

	@Override
	public int compare(Object o1, Object o2) {
		AppInfo app1 = (AppInfo) o1;
		AppInfo app2 = (AppInfo) o2;
		if (byTime) {
			if (app1.lastUpdateTime == app2.lastUpdateTime) {
				return 0;
			}
			return app1.lastUpdateTime > app2.lastUpdateTime ? -1 : 1;
		}
		return app1.label.compareToIgnoreCase(app2.label);
	}
}
