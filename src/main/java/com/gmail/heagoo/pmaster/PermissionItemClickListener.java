/*
 * List item click handler that forwards the clicked row position to
 * PermissionSelectActivity.onPermissionSelected, which uses it as an index into permissionItems.
 */
package com.gmail.heagoo.pmaster;

import android.view.View;
import android.widget.AdapterView;

final class PermissionItemClickListener implements
		AdapterView.OnItemClickListener {
	final PermissionSelectActivity activity;
	
	PermissionItemClickListener(PermissionSelectActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.onPermissionSelected(position);				
	}
}
