/*
 * Lists installed apps through the inherited AppListActivity machinery and routes user actions on
 * them. A row click opens ApkPermListActivity on the app's APK file. The context menu offers
 * uninstall, the system app-details screen and the market page, each handled by a small listener
 * that holds this activity and the row's AppInfo. initWithTitle sets the title and binds the list
 * to whichever AppListProvider it is given. A PermListManager created in onCreate is paused,
 * resumed and destroyed in step with the activity.
 */
package com.gmail.heagoo.pmaster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.TextView;

import com.gmail.heagoo.apps.AppAdapter;
import com.gmail.heagoo.apps.AppInfo;
import com.gmail.heagoo.apps.AppListActivity;
import com.gmail.heagoo.apps.AppListProvider;
import com.gmail.heagoo.apps.AppMenuCallback;
import com.gmail.heagoo.permlistutil.PermListManager;
import com.gmail.heagoo.pmaster.resources.StringIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

import java.io.File;

public class AppDetailActivity extends AppListActivity implements AppMenuCallback {
	
	/** The manager of permlist helper */
	private PermListManager permListManager;

	/**
	 * Open the application details settings.
	 *
	 * @param context
	 * @param packageName
	 */
	public static void openAppSettings(final Context context, final String packageName) {
	    final Intent intent = new Intent();
	    // Picks the intent form by API level. On 9 (GINGERBREAD) and later it uses the public
	    // details-settings action with a package URI such as package:com.example.app. On earlier
	    // versions it sends an explicit intent to the Settings app's InstalledAppDetails screen.
	    final int apiLevel = Build.VERSION.SDK_INT;
	    if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { // 2.3 and above
	        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	        final Uri uri = Uri.fromParts("package", packageName, null);
	        intent.setData(uri);
	    }
	    else { // below 2.3
	        // The extra key that carries the package name differs by release: "pkg" on API 8
	        // (FROYO), and the fully qualified key on anything older.
	        final String appPkgName = apiLevel == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName";
	        intent.setAction(Intent.ACTION_VIEW);
	        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
	        intent.putExtra(appPkgName, packageName);
	    }
	    context.startActivity(intent);
	}
	
	/**
	 * Adds three items in group 0 with ids 1 to 3 and equal order, so they appear in insertion
	 * order. Each listener captures this activity and the row's AppInfo, so its click acts on that
	 * app.
	 */
	@Override
	public final void showContextMenu(ContextMenu menu, AppInfo appInfo) {
		// Delete
		MenuItem uninstallItem = menu.add(0, 1, 0, StringIds.uninstall);
		uninstallItem.setOnMenuItemClickListener(new DeleteAppListener(this, appInfo));

		// Show in Details Settings
		MenuItem settingsItem = menu.add(0, 2, 0, StringIds.appDetails);
		settingsItem.setOnMenuItemClickListener(new AppSettingsListener(this, appInfo));
		
        // Open in market
        MenuItem marketItem = menu.add(0, 3, 0, StringIds.openInMarket);
        marketItem.setOnMenuItemClickListener(new MarketListener(this, appInfo));
	}

    @Override
	public final void onAppClick(AppInfo appInfo) {
        // Hands ApkPermListActivity a file URI built from the installed APK path
        // (applicationInfo.sourceDir) rather than from the package name.
        Intent i = new Intent(this, ApkPermListActivity.class);
        i.setData(Uri.fromFile(new File(appInfo.applicationInfo.sourceDir)));
        this.startActivity(i);
	}
    
	@Override
	public final void bindStatus(AppInfo appInfo, TextView statusTextView) {
		// The status line under each row shows the package name.
		statusTextView.setText(appInfo.packageName);
	}

	/**
	 * Uses findViewById, so the layout holding ViewIds.title must already be set. The provider
	 * passed in decides which apps the list shows.
	 */
	public final void initWithTitle(String title, AppListProvider apl) {
		// Set the title
        ((TextView)this.findViewById(ViewIds.title)).setText(title);
        
        // Bind the list view
        super.bindViews(apl, new AppAdapter(this, this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// Created right after super.onCreate. The pause, resume and destroy overrides below
		// dereference this field, so they rely on onCreate having run.
		this.permListManager = PermListManager.create(
				this, ViewIds.helperContainer);		
	}
	
	@Override
	public void onDestroy() {
		this.permListManager.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		// The manager is paused before super.onPause and, in onResume, resumed only after
		// super.onResume has run.
		this.permListManager.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.permListManager.resume();
	}

}
