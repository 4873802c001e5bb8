/*
 * Click listener whose only job is to ask the owning ApkPermListActivity to remove the permissions
 * currently selected.
 */
package com.gmail.heagoo.pmaster;

import android.view.View;

/**
 * Removes the selected permissions.
 */
public class RemoveClickListener implements View.OnClickListener {

	private ApkPermListActivity activity;

	public RemoveClickListener(ApkPermListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.removeSelected();
	}
}
