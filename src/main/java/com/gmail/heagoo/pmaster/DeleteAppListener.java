/*
 * Context-menu handler that asks the system to uninstall one app by starting ACTION_DELETE on a
 * package URI, such as package:com.example.app.
 */
package com.gmail.heagoo.pmaster;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.gmail.heagoo.apps.AppInfo;

final class DeleteAppListener implements MenuItem.OnMenuItemClickListener {
	final AppDetailActivity owner;
	final AppInfo app;
	
	DeleteAppListener(AppDetailActivity owner, AppInfo app) {
		this.owner = owner;
		this.app = app;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
	    Uri packageUri = Uri.parse("package:" + app.packageName);
	    Intent i = new Intent(Intent.ACTION_DELETE, packageUri);
		owner.startActivity(i);					
		// Returns false so normal menu processing still runs after the uninstall request is sent.
		return false;
	}
}
