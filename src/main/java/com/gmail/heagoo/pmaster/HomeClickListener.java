package com.gmail.heagoo.pmaster;

import android.view.View;

/**
 * Makes the shown folder the favourite one, where the browser starts, or clears it when it is.
 */
public class HomeClickListener implements View.OnClickListener {

	private ApkListActivity activity;

	public HomeClickListener(ApkListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.currentPath.equals(activity.savedDirectory)) {
			activity.savedDirectory = "";
			activity.homeIcon.setImageResource(DrawableRes.favoriteOff);
		} else {
			activity.savedDirectory = activity.currentPath;
			activity.homeIcon.setImageResource(DrawableRes.favoriteOn);
		}
		ApkListActivity.saveFavoriteDirectory(activity);
	}
}
