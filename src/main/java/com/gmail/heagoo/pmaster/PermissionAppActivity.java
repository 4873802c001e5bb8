/*
 * Reuses the app-list screen from AppDetailActivity to show the apps tied to one permission, taken
 * from the "permission" extra and titled with the "permissionLabel" extra.
 */
package com.gmail.heagoo.pmaster;

import android.content.Intent;
import android.os.Bundle;

import com.gmail.heagoo.permlistutil.ApkIntents;
import com.gmail.heagoo.pmaster.loader.PermissionFilteredAppLoader;

public class PermissionAppActivity extends AppDetailActivity {
    private String permission;
    private String permissionLabel;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
       
		Intent i = getIntent();
		permission = ApkIntents.getExtra(i, "permission");
		permissionLabel = ApkIntents.getExtra(i, "permissionLabel");

		// The loader filters by the permission string itself, while the label serves only as the
		// screen title.
		PermissionFilteredAppLoader appLoader =
		    new PermissionFilteredAppLoader(this, permission);
		super.initWithTitle(permissionLabel, appLoader);
    }

	@Override
	public void onResume() {
		super.onResume();
	}
}
