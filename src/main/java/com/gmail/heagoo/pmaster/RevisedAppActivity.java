/*
 * Lists apps supplied by a PermlistAppLoader through the inherited AppListActivity, with each
 * row's status showing a version label. A row click opens an action dialog. A long press builds a
 * context menu whose listeners call back into uninstallApp, openRevertScreen or openInMarket on
 * this class. openRevertScreen passes the package name and APK path to RevertActivity when the APK
 * file still exists. The refresh option re-syncs the loader and reloads the list, and onResume
 * shows a tip once, tracked in SharedPreferences.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.gmail.heagoo.apps.AppAdapter;
import com.gmail.heagoo.apps.AppInfo;
import com.gmail.heagoo.apps.AppListActivity;
import com.gmail.heagoo.apps.AppMenuCallback;
import com.gmail.heagoo.permlistutil.ApkIntents;
import com.gmail.heagoo.permlistutil.RevertActivity;
import com.gmail.heagoo.pmaster.loader.PermlistAppLoader;
import com.gmail.heagoo.pmaster.resources.MenuIds;
import com.gmail.heagoo.pmaster.resources.StringIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

import java.io.File;

/**
 * Show the apps that user revised, allow revert their changes
 *
 */
public class RevisedAppActivity extends AppListActivity implements AppMenuCallback {
	
	private AppAdapter appAdapter; 
	/**
	 * Kept so the refresh option can call syncPackages on the same loader the list was bound to.
	 */
	private PermlistAppLoader appLoader;
		
	/** Open the APP in market */
	protected static void openInMarket(Activity a, AppInfo ai) {  
	   String pkgName = ai.packageName;
	   // Tries the market scheme first and falls back to the Play web page when no activity can
	   // handle it. Both app lists reach this through their market menu listeners.
	   Uri uri = Uri.parse("market://details?id=" + pkgName);
	   Intent i = new Intent(Intent.ACTION_VIEW, uri);
	   try {
		   a.startActivity(i);
	   } catch (ActivityNotFoundException anfe) {
		   // Can't open in market, then open in browser
		   a.startActivity(new Intent( 
				   Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
	   }
	}

	/** Ask the system to uninstall the APP */
	static void uninstallApp(RevisedAppActivity activity, AppInfo appInfo) {
	    // Starts the system uninstall flow with ACTION_DELETE. The user still confirms, and this
	    // activity gets no result back.
	    Uri packageUri = Uri.parse("package:" + appInfo.packageName);
		activity.startActivity(new Intent(Intent.ACTION_DELETE, packageUri));
	}
		
	/**
	 * Adds four items in group 0 with ids 1 to 4: uninstall, revert, app details and open in
	 * market. Each listener is bound to this activity and the row's AppInfo.
	 */
	@Override
	public final void showContextMenu(ContextMenu menu, AppInfo appInfo) {
		// Delete
		MenuItem uninstallItem = menu.add(0, 1, 0, StringIds.uninstall);
		uninstallItem.setOnMenuItemClickListener(new DeleteAppMenuListener(
				this, appInfo));
		
		// Revert
        MenuItem revertItem = menu.add(0, 2, 0, StringIds.revert);
        revertItem.setOnMenuItemClickListener(new RevertMenuListener(
        		this, appInfo));
        
        MenuItem settingsItem = menu.add(0, 3, 0, StringIds.appDetails);
        settingsItem.setOnMenuItemClickListener(new AppSettingsMenuListener(this, appInfo));
        
        // Open in market
        MenuItem marketItem = menu.add(0, 4, 0, StringIds.openInMarket);
        marketItem.setOnMenuItemClickListener(new AppActionMenuListener(this, appInfo));
        
	}

	@Override
	public final void onAppClick(AppInfo appInfo) {
		// Show options when user clicked
		AppActionDialog dialog = new AppActionDialog(this, this, appInfo);
		dialog.show();								
	}

	private String labelPrefix; 
	
	@Override
	public final void bindStatus(AppInfo appInfo, TextView statusTextView) {
		// Relies on labelPrefix, which onCreate sets before the list is bound.
		statusTextView.setText(labelPrefix + appInfo.versionName);
	}

	/**
	 * Open the revert screen (RevertActivity) for the app
	 * @param appInfo  The selected app
	 */
	protected final void openRevertScreen(AppInfo appInfo) {
		// The APK at sourceDir is checked first, since RevertActivity is handed that path. If the
		// file is gone, a short toast is shown and nothing opens.
		String sourceDir = appInfo.sourceDir;			
        File file = new File(sourceDir);
        if (file.exists()) {
            Intent i = new Intent(this, RevertActivity.class);
            // The "packagePath" extra carries the package name, and "apkPath" carries the APK file
            // path.
            ApkIntents.putExtra(i, 
            		"packagePath", appInfo.packageName);
            ApkIntents.putExtra(i, 
            		"apkPath", appInfo.sourceDir);
            startActivity(i);
        } else {
            Toast.makeText(this, 
            		StringIds.apkNotFound, Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built once, before the list is bound, so every row shows e.g. "Version: " followed by
		// versionName.
		this.labelPrefix = this.getResources().getString(
				StringIds.versionLabel) + ": ";
		
        // Initialize the title
        ((TextView)this.findViewById(ViewIds.title)).setText(
        		StringIds.revisedAppsTitle);
        
        // Bind the list view
        appAdapter = new AppAdapter(this, this);
        // The loader serves both as the list's data provider and, later, as the target of the
        // refresh option's syncPackages call.
        appLoader = new PermlistAppLoader(this);
        super.bindViews(appLoader, appAdapter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(MenuIds.revisedAppMenu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// For the refresh item, the loader syncs its packages before startLoading reloads the
		// list. Every item, whether handled here or not, returns true.
		if (item.getItemId() == ViewIds.refresh) {			
			this.appLoader.syncPackages();
			this.startLoading();
		}
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Show the user a tip
		SharedPreferences pref = getSharedPreferences("info", MODE_PRIVATE);
		// The tip shows once. The flag in the private "info" preferences is set right after the
		// first toast and committed synchronously, so later resumes skip it.
		if (!pref.getBoolean("tipShowed_revisedApp", false)) {
			Toast.makeText(this, 
					StringIds.revisedAppTip, Toast.LENGTH_LONG).show();
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("tipShowed_revisedApp", true);
			editor.commit();
		}
	}
	
}
