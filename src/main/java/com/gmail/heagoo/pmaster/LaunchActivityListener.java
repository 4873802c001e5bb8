/*
 * Click handler that opens a fixed activity class from MainActivity, optionally passing along a
 * permission name.
 */
package com.gmail.heagoo.pmaster;

import android.content.Intent;
import android.view.View;

import com.gmail.heagoo.permlistutil.ApkIntents;

final class LaunchActivityListener implements View.OnClickListener {
	final MainActivity activity;
	final Class targetClass;
	final String permission;
	
	LaunchActivityListener(MainActivity activity, Class targetClass) {
		this.activity = activity;
		this.targetClass = targetClass;
		this.permission = null;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity, targetClass);
		// The extra is added only when permission is non-null, and it is stored under the key
		// "permission" via ApkIntents.putExtra.
		if (permission != null) {
			ApkIntents.putExtra(i, "permission", permission);
		}
		activity.startActivity(i);
	}
}
