package com.gmail.heagoo.pmaster;

import android.view.View;

import com.gmail.heagoo.pmaster.model.PermissionItem;

/**
 * Clears the picked permissions and the results of the custom search.
 */
class CancelClickListener implements View.OnClickListener {

	private CustomAppActivity activity;

	CancelClickListener(CustomAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (PermissionItem item : activity.permissionInfos) {
			item.selected = false;
		}
		activity.selectedPermissions = null;
		activity.permissionAdapter.notifyDataSetChanged();
		activity.findViewById(R.id.result_layout).setVisibility(View.INVISIBLE);
		activity.findViewById(R.id.loading_progress).setVisibility(View.INVISIBLE);
		activity.statusText.setText(R.string.status_add_permission);
	}
}
