/*
 * Shows a pickable list of permissions and opens PermissionAppActivity for the one chosen.
 * onCreate turns each preset PermissionEntry into a PermissionItem with a system label and fills
 * permissionItems, which the PermissionListAdapter shows. The last preset, named "MORE", is a
 * placeholder; clicking it swaps it for items built from systemPermissionNames. Row clicks and the
 * context menu both read permissionItems by row position, under a lock on that list. A
 * PermListManager follows the activity's pause, resume and destroy.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gmail.heagoo.permlistutil.ApkIntents;
import com.gmail.heagoo.permlistutil.PermListManager;
import com.gmail.heagoo.pmaster.adapter.PermissionItem;
import com.gmail.heagoo.pmaster.adapter.PermissionListAdapter;
import com.gmail.heagoo.pmaster.resources.DrawableIds;
import com.gmail.heagoo.pmaster.resources.LayoutIds;
import com.gmail.heagoo.pmaster.resources.StringIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class PermissionSelectActivity extends Activity {
	
	/** Permissions to exposure to user */
	static PermissionEntry knownPermissions[] = {
			new PermissionEntry(DrawableIds.boot, "android.permission.RECEIVE_BOOT_COMPLETED"),
			new PermissionEntry(DrawableIds.sms, "android.permission.SEND_SMS"),
			new PermissionEntry(DrawableIds.sms, "android.permission.RECEIVE_SMS"),
			new PermissionEntry(DrawableIds.phone, "android.permission.CALL_PHONE"),
			new PermissionEntry(DrawableIds.phone, "android.permission.PROCESS_OUTGOING_CALLS"),
			new PermissionEntry(DrawableIds.contacts, "android.permission.READ_CONTACTS"),
			new PermissionEntry(DrawableIds.internet, "android.permission.INTERNET"), 
			new PermissionEntry(DrawableIds.location, "android.permission.ACCESS_FINE_LOCATION"),
			new PermissionEntry(DrawableIds.camera, "android.permission.CAMERA"),
			new PermissionEntry(DrawableIds.audio, "android.permission.RECORD_AUDIO"),
			new PermissionEntry(DrawableIds.vibrate, "android.permission.VIBRATE"),
			new PermissionEntry(DrawableIds.calendar, "android.permission.READ_CALENDAR"),
			new PermissionEntry(DrawableIds.tasks, "android.permission.GET_TASKS"),
			new PermissionEntry(DrawableIds.alertWindow, "android.permission.SYSTEM_ALERT_WINDOW"),			
			new PermissionEntry(DrawableIds.billing, "com.android.vending.BILLING"),			
			// Placeholder entry that expands to the further permissions
			new PermissionEntry(DrawableIds.more, "MORE"),
	};
	
	/** Further permissions, shown after "MORE" is selected */
	static String[] systemPermissionNames = {
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.WRITE_CONTACTS",
			"android.permission.WRITE_CALENDAR",
			"com.android.browser.permission.READ_HISTORY_BOOKMARKS",			
			"com.android.browser.permission.WRITE_HISTORY_BOOKMARKS",			
			"android.permission.READ_LOGS",					
			"android.permission.WRITE_SETTINGS",			
			"android.permission.READ_SYNC_SETTINGS",			
			"android.permission.RESTART_PACKAGES",			
			"android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",			
			"android.permission.ACCESS_MOCK_LOCATION",			
			"android.permission.BATTERY_STATS",			
			"android.permission.BLUETOOTH_ADMIN",			
			"android.permission.BROADCAST_STICKY",			
			"android.permission.CHANGE_CONFIGURATION",			
			"android.permission.CLEAR_APP_CACHE",			
			"android.permission.DISABLE_KEYGUARD",			
			"android.permission.EXPAND_STATUS_BAR",			
			"android.permission.FLASHLIGHT",			
			"android.permission.GET_PACKAGE_SIZE",			
			"android.permission.KILL_BACKGROUND_PROCESSES",			
			"android.permission.MODIFY_AUDIO_SETTINGS",			
			"android.permission.MOUNT_FORMAT_FILESYSTEMS",			
			"android.permission.MOUNT_UNMOUNT_FILESYSTEMS",			
			"android.permission.NFC",			
			"android.permission.READ_SYNC_STATS",			
			"android.permission.SET_ALARM",			
			"android.permission.SET_TIME_ZONE",			
			"android.permission.SET_WALLPAPER",			
			"android.permission.SUBSCRIBED_FEEDS_READ",			
			"android.permission.SUBSCRIBED_FEEDS_WRITE",			
			"android.permission.USE_SIP",			
			"android.permission.WRITE_SECURE_SETTINGS",			
			"android.permission.WRITE_SMS",			
			"android.permission.WRITE_SYNC_SETTINGS",			
			"android.permission.READ_PROFILE",			
			"com.android.launcher.permission.INSTALL_SHORTCUT",			
			"android.permission.READ_EXTERNAL_STORAGE",			
			"android.permission.READ_SMS",			
			"android.permission.WRITE_CALL_LOG",			
			"android.permission.WRITE_PROFILE",			
			"android.permission.READ_SOCIAL_STREAM",			
			"com.android.voicemail.permission.ADD_VOICEMAIL",			
			"android.permission.AUTHENTICATE_ACCOUNTS",			
			"com.android.email.permission.READ_ATTACHMENT",			
			"android.permission.READ_USER_DICTIONARY",			
			"android.permission.WRITE_USER_DICTIONARY",			
			"android.permission.RECEIVE_MMS",			
			"android.permission.INSTALL_DRM",			
			"android.permission.ADD_SYSTEM_SERVICE",			
			"android.permission.GET_ACCOUNTS",			
			"android.permission.READ_PHONE_STATE",			
			"android.permission.CHANGE_WIFI_STATE",			
			"android.permission.CHANGE_NETWORK_STATE",			
	};
	
	/** The list view */
	private ListView listView; 

	/** The adapter for the list view */
	private PermissionListAdapter adapter;
	
	/** The manager of permlist helper */
	private PermListManager permListManager;
	
	/** The permission items that be associated with the list view */
	List permissionItems = new ArrayList();
	
	/**
	 * Looks up the system PermissionInfo to use its label, while the icon and name always come
	 * from the entry. When the lookup throws, for instance for a name the device does not define,
	 * the raw permission name becomes the label.
	 */
	private static PermissionItem createPermissionItem(PackageManager pm, PermissionEntry pe) {
		PermissionItem pi = new PermissionItem();
		try {
			PermissionInfo perm = pm.getPermissionInfo(pe.permissionName, 0);
			String label = perm.loadLabel(pm).toString();
			pi.iconResId = pe.iconResId;
			pi.permissionName = pe.permissionName;
			pi.label = label;
		} catch (Exception e) {
			pi.iconResId = pe.iconResId;
			pi.permissionName = pe.permissionName;
			pi.label = pe.permissionName;
		}
		return pi;		
	}
	
	/**
	 * Keeps the text after the last dot; for example, android.permission.NFC gives NFC. A name
	 * with no dot, or whose only dot is at index 0, is returned unchanged.
	 */
	private static String stripPackageName(String permName) {
		String label = permName;
		int index = permName.lastIndexOf('.');
		if (index > 0) {
			label = label.substring(index+1);
		}
		return label;
	}
	
	/** Builds the items for the further permissions */
	private List loadSystemPermissions() {
		List list = new ArrayList();
		PackageManager pm = getPackageManager();
		// Every item gets the generic "more" icon. Unlike createPermissionItem, a failed lookup or
		// a label equal to the raw name falls back to the short name from stripPackageName; for
		// example, android.permission.READ_LOGS shows as READ_LOGS.
		for (String permissionName : systemPermissionNames) {
			PermissionItem pi = new PermissionItem();
			try {
				PermissionInfo perm = pm.getPermissionInfo(permissionName, 0);
				String label = perm.loadLabel(pm).toString();
				pi.iconResId = DrawableIds.more;
				pi.permissionName = permissionName;
				if (permissionName.equals(label)) {
					label = stripPackageName(permissionName);
				}
				pi.label = label;
			} catch (Exception e) {
				pi.iconResId = DrawableIds.more;
				pi.permissionName = permissionName;
				pi.label = stripPackageName(permissionName);
			}
			
			// Items are appended in array order, so they appear in the list in the order of
			// systemPermissionNames.
			list.add(pi);
		}
		return list;
	}
	
	/**
	 * handle click action
	 * @param position
	 */
	protected final void onPermissionSelected(int position) {
		PermissionItem item = null;
		// Read under the list's lock because the same list object is modified when MORE is
		// expanded.
		synchronized (this.permissionItems) {
			item = (PermissionItem) this.permissionItems.get(position);
		}
		// Any row other than the placeholder opens PermissionAppActivity, passing both the
		// permission name and its display label as extras.
		if (!item.permissionName.equals("MORE")) {
			Intent i = new Intent(this, PermissionAppActivity.class);
			ApkIntents.putExtra(i, "permission", item.permissionName);
			ApkIntents.putExtra(i, "permissionLabel", item.label);
			this.startActivity(i);
		} else { // Replace the "MORE" entry with the further permissions
			// The extra items are built before the lock is taken, so the PackageManager lookups do
			// not run while it is held.
			List pis = loadSystemPermissions();
			synchronized (this.permissionItems) {
				// Removes the last row because MORE is the last preset and is the row that was
				// clicked. With 16 presets the list goes from 16 rows to 15 plus the 54 extra
				// permissions, 69 in all. Since MORE is then gone, the list cannot be expanded
				// twice.
				this.permissionItems.remove(this.permissionItems.size() - 1); 
				this.permissionItems.addAll(pis);
			}
			// The adapter receives the updated list and is told to redraw; without
			// notifyDataSetChanged the list view would keep showing the old rows.
			adapter.replaceItems(permissionItems);
			adapter.notifyDataSetChanged();
		}
	}

	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why the title bar is
        // removed at this point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
  	    // Full-screen mode is applied only when SettingActivity.isFullScreen returns true for this
  	    // context.
  	    if (SettingActivity.isFullScreen(this)) {
           getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
  	    }
		this.setContentView(LayoutIds.permissionSelect);
		
		PackageManager pm = this.getPackageManager();
		// Each preset becomes one row in array order, so the MORE placeholder ends up as the last
		// item, which onPermissionSelected depends on.
		for (PermissionEntry pe : knownPermissions) {
			PermissionItem pi = createPermissionItem(pm, pe);
			this.permissionItems.add(pi);
		}
		
		// The adapter is built over the same list object that onPermissionSelected later edits and
		// passes back in through replaceItems.
		this.adapter = new PermissionListAdapter(this, this.permissionItems);
		this.listView = (ListView) this.findViewById(ViewIds.permissionList);
		this.listView.setAdapter(adapter);
        
		this.listView.setOnItemClickListener(new PermissionItemClickListener(this));
		// Registering the list for context menus makes a long press on a row call
		// onCreateContextMenu below.
		this.registerForContextMenu(listView);
		
		// Created last in onCreate; onPause, onResume and onDestroy all use it.
		this.permListManager = PermListManager.create(this, 
				ViewIds.helperContainer);
	}
	
	
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        int viewId = v.getId();
        // Only the permission list builds this menu. For it, the ContextMenuInfo is an
        // AdapterContextMenuInfo whose position indexes permissionItems.
        if (viewId == ViewIds.permissionList) {
        	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
            int position = info.position;
            PermissionItem item = null;
            synchronized (permissionItems) {
                item = (PermissionItem) permissionItems.get(position);
            }
            // The MORE placeholder gets no About item; every real permission row gets one, whose
            // listener carries that row's item.
            if (!item.permissionName.equals("MORE")) {
                MenuItem mi = menu.add(0, 1, 0, StringIds.aboutPermission);
                mi.setOnMenuItemClickListener(new PermissionInfoListener(this, item));
            }
        }
    }
	
	@Override
	public void onDestroy() {
		// The manager is destroyed and paused before the superclass call and, in onResume, resumed
		// after it.
		this.permListManager.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		this.permListManager.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.permListManager.resume();
	}

}
