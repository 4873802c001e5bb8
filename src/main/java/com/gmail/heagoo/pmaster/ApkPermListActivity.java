/*
 * Shows one APK's label, icon and path with its manifest permissions grouped and expanded, and
 * forwards the permissions the user ticks to ApkPermRemoveActivity. The APK path comes from the
 * intent's file Uri. onResume sends handler message 0; loadApkInfo sends 3 when the APK cannot be
 * read, or 1 once apkInfo is set and 2 after the permission groups are built. showApkInfo and
 * showPermissions read the fields loadApkInfo fills. removeSelected collects ticked names across
 * all groups and passes them on with the path and package name.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gmail.heagoo.ads.AdBanner;
import com.gmail.heagoo.apps.BackClickListener;
import com.gmail.heagoo.pmaster.adapter.PermissionGroupAdapter;
import com.gmail.heagoo.pmaster.model.FileEntry;
import com.gmail.heagoo.pmaster.model.PermissionGroup;
import com.gmail.heagoo.pmaster.model.PermissionItem;
import com.gmail.heagoo.pmaster.util.ApkInfoLoader;
import com.gmail.heagoo.pmaster.util.PermissionHelper;
import com.gmail.heagoo.pmaster.util.Toaster;
import com.gmail.tank.utils.AdHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;

public class ApkPermListActivity extends Activity {

	/**
	 * Null until loadApkInfo builds it, and still null if reading the manifest throws.
	 */
	List permissionGroups;
	FileEntry apkInfo;
	PermissionGroupAdapter permissionAdapter;
	String apkPath;
	
	Handler handler;

	/**
	 * Load the APK information and the permissions declared in its manifest.
	 */
	static void loadApkInfo(ApkPermListActivity activity) {
		FileEntry info = ApkInfoLoader.load(activity, activity.apkPath);
		if (info == null) {
			// Message 3 reports an APK whose info could not be loaded; nothing else is read then.
			activity.handler.sendEmptyMessage(3);
		} else {
			activity.apkInfo = info;
			// Sent before the manifest is parsed, so apkInfo is ready ahead of the permissions.
			activity.handler.sendEmptyMessage(1);
			// try-with-resources closes the JarFile even when parsing fails.
			try (JarFile jarFile = new JarFile(activity.apkPath)) {
				List declared = ManifestParser.parse(
						jarFile.getInputStream(jarFile.getEntry("AndroidManifest.xml")), false);
				int size = declared.size();
				// A set drops repeats, so a permission declared twice yields one name.
				Set names = new HashSet();
				for (int i = 0; i < size; i++) {
					names.add(((ManifestPermission) declared.get(i)).name);
				}
				PackageManager pm = activity.getPackageManager();
				activity.permissionGroups = PermissionHelper.groupPermissions(
						(String[]) names.toArray(new String[names.size()]), pm);
			} catch (Exception e) {
				// The permission list stays empty when the manifest cannot be read
			}
			// Sent whether or not parsing succeeded, so permissionGroups may still be null here.
			activity.handler.sendEmptyMessage(2);
		}
	}

	/**
	 * Show label, path and icon of the APK.
	 */
	static void showApkInfo(ApkPermListActivity activity) {
		((TextView) activity.findViewById(IdRes.apkLabel)).setText(activity.apkInfo.label);
		((TextView) activity.findViewById(IdRes.apkPath)).setText(activity.apkPath);
		((ImageView) activity.findViewById(IdRes.appIcon)).setImageDrawable(activity.apkInfo.icon);
	}

	/**
	 * Show the permission groups and expand all of them.
	 */
	static void showPermissions(ApkPermListActivity activity) {
		ExpandableListView elv = (ExpandableListView) activity.findViewById(IdRes.permissionList);
		activity.permissionAdapter = new PermissionGroupAdapter(activity.getLayoutInflater(),
				activity.permissionGroups);
		elv.setAdapter(activity.permissionAdapter);
		// Null after a failed parse: the adapter gets null and no group is expanded.
		if (activity.permissionGroups != null) {
			for (int i = 0; i < activity.permissionGroups.size(); i++) {
				elv.expandGroup(i);
			}
		}
	}

	/**
	 * Get all permission strings that user selected.
	 */
	protected final void removeSelected() {
		ArrayList selectedPermissions = new ArrayList();

		if (permissionGroups != null) {
			Iterator iterator = permissionGroups.iterator();
			while (iterator.hasNext()) {
				PermissionGroup group = (PermissionGroup) iterator.next();
				Iterator iterator2 = group.permissions.iterator();
				while (iterator2.hasNext()) {
					PermissionItem permission = (PermissionItem) iterator2.next();
					if (permission.selected) {
						selectedPermissions.add(permission.name);
					}
				}
			}
		}

		// With nothing ticked only a toast appears and the screen stays open.
		if (!selectedPermissions.isEmpty()) {
			// The removal screen writes its output under external storage, so that storage must be
			// mounted.
			if (!Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				Toaster.show(this,
						getResources().getString(StringRes.sdCardNotMounted));
			} else {
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					Intent i = new Intent(this, ApkPermRemoveActivity.class);

					Bundle b = new Bundle();
					b.putString("apkPath", this.apkPath);
					b.putString("packageName", apkInfo.packageName);
					// Stored as a Serializable ArrayList of Strings, read back the same way by
					// ApkPermRemoveActivity.
					b.putSerializable("selectedPermissions",
							selectedPermissions);
					i.putExtras(b);

					startActivity(i);
				} else {
					Toaster.show(this, "SD card is not found!");
				}
				// This screen closes once the removal screen is started.
				finish();
			}

		} else {
			Toaster.show(this,
					getResources().getString(StringRes.noPermissionSelected));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No titlebar, fullscreen mode
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(LayoutRes.apkPermList);

		if (!AdHelper.isAdFree(this)) {
			LinearLayout layer = (LinearLayout) findViewById(IdRes.adLayout);
			AdBanner.show(layer, this);
		}

		Intent intent = getIntent();
		Uri data = intent.getData();
		// The intent must carry a data Uri; getPath of a file Uri is the APK's file system path.
		this.apkPath = data.getPath();
		
		handler = new ApkPermListHandler(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pending messages 0 to 3 are dropped so none is handled after destruction.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Set listener for 'remove' button
		Button removeButton = (Button) findViewById(IdRes.removeButton);
		// Listeners are set on every resume, after the layout exists.
		removeButton.setOnClickListener(new RemoveClickListener(this));

		// Set listener for 'select all' button
		Button selectAllButton = (Button) findViewById(IdRes.selectAllButton);
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));

		// Set listener for the header button
		View headerButton = findViewById(IdRes.headerButton);
		headerButton.setOnClickListener(new BackClickListener(this));

		// Set listener for ExpandableListView
		ExpandableListView elv = (ExpandableListView) findViewById(IdRes.permissionList);
		elv.setOnChildClickListener(new PermissionClickListener(this));

		// Sent on every resume, so returning to this screen sends message 0 again.
		handler.sendEmptyMessage(0);
	}
}
