/*
 * Browses the file system, listing subdirectories and .apk files, fills in each APK's icon and
 * label through run(), and opens ApkPermListActivity for a tapped APK. loadDirectory scans and
 * sorts a listing into entries, hands it to the adapter and posts message 0 to refreshHandler when
 * at least one APK is listed. run() copies the listing, loads each APK's info, writes it into the
 * matching entry and posts message 1 after each update. entries, currentPath and isActive are
 * shared with run(), so code touching them holds the activity's lock. The favorite directory is
 * kept in the "favorite" preferences under "directory" and chooses the start folder.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gmail.heagoo.apps.BackClickListener;
import com.gmail.heagoo.pmaster.adapter.ApkListAdapter;
import com.gmail.heagoo.pmaster.model.FileEntry;
import com.gmail.heagoo.pmaster.util.ApkInfoLoader;
import com.gmail.heagoo.pmaster.util.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ApkListActivity extends Activity implements 
	OnItemClickListener, Runnable {

	ApkListAdapter adapter;
	ImageView homeIcon;
	/**
	 * currentPath is the directory shown; savedDirectory is the favorite, an empty string when
	 * none is stored.
	 */
	String currentPath, savedDirectory;
	// Refresh handler
	Handler refreshHandler;
	
	/**
	 * Cleared when an APK is opened and set again in onResume; while false, run() stops writing
	 * loaded info.
	 */
	boolean isActive = true;
	
	/**
	 * Sorted listing shown by the adapter, replaced by a new list on each load, so run() can tell
	 * a newer listing apart by reference.
	 */
	List entries;
	
	TextView pathText;

	Comparator sortComparator = new EntryComparator(this);

	// Pushes the current entries to the list adapter
	static void refreshAdapter(ApkListActivity activity) {
		// The lock keeps loadDirectory from swapping entries while the adapter is being given it.
		synchronized (activity) {
			activity.adapter.setData(activity.entries);
		}
	}

	// Stores the favorite directory in the shared preferences
	static void saveFavoriteDirectory(ApkListActivity activity) {
		// commit() writes synchronously; onCreate reads back the same file and key.
		SharedPreferences.Editor editor = activity.getSharedPreferences("favorite", MODE_PRIVATE).edit();
		editor.putString("directory", activity.savedDirectory);
		editor.commit();
	}
	
	private void loadDirectory(String newPath) {
		// An unreadable target leaves the shown listing, path text and favorite icon unchanged.
		if (!new File(newPath).canRead()) {
			Toaster.show(this, "Can not read the directory!");			
			return;
		}
		
		// Refresh handler
		refreshHandler.removeMessages(0);
		// Pending messages for the previous directory are dropped before the listing is replaced.
		refreshHandler.removeMessages(1);
		
		synchronized(this) {
			currentPath = newPath;
			
			pathText.setText(currentPath);
			
			// Exact string match, so "/sdcard" and "/sdcard/" count as different folders.
			if (currentPath.equals(savedDirectory)) {
				// Favorite directory
				homeIcon.setImageResource(DrawableRes.favoriteOn);
			} else {
				homeIcon.setImageResource(DrawableRes.favoriteOff);
			}
			
			entries = scanDirectory(currentPath);
			Collections.sort(entries, sortComparator);
			adapter.setData(entries);
			
			// Load package info if necessary
			boolean needLoad = false;
			// Loading is only requested when some entry is an APK; a folder holding only
			// subdirectories posts nothing.
			Iterator itr = entries.iterator();
			while (itr.hasNext()) {
				FileEntry fe = (FileEntry) itr.next();
				if (!fe.isDirectory) {
					needLoad = true;
					break;
				}
			}
			if (needLoad) {
				refreshHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Returns "..", then non-hidden subdirectories and names ending in ".apk" (case-sensitive, so
	 * "A.APK" is skipped); other files are left out, and null comes back when dir is not a
	 * directory.
	 */
	private List scanDirectory(String dir) {
		File selectedFile = new File(dir);
		List result;

		if (selectedFile.isDirectory()) {
			String[] dirs = null;
			result = new ArrayList();

			FileEntry fe = new FileEntry(true);
			fe.icon = getResources().getDrawable(DrawableRes.parentFolder);
			fe.name = "..";
			result.add(fe);

			dirs = selectedFile.list();
			// Iterates all files
			for (int i = 0; i < dirs.length; i++) {
				// Joining with "/" gives "//name" under the root "/", which java.io.File
				// normalizes to "/name".
				String newDir = dir + "/" + dirs[i];
				File file = new File(newDir);
				if (file.isDirectory()) {
					// Add in an entry of directory
			        if (!file.isHidden()) {
						fe = new FileEntry(true);
						fe.icon = getResources().getDrawable(
								DrawableRes.folder);
						fe.name = dirs[i];
						result.add(fe);
					}
				} else {
					// Add in an entry of APK file
					if (dirs[i].endsWith(".apk")) {
						fe = new FileEntry(false);
						fe.icon = getResources().getDrawable(DrawableRes.apkFile);
						fe.name = dirs[i];
						result.add(fe);
					}
				}
			}

			return result;
		}

		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No titlebar, fullscreen mode
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must precede setContentView, after which window features can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(LayoutRes.apkList);

		// Set ListAdapter for ListView
		adapter = new ApkListAdapter(this);

		ListView apkListView = (ListView) this.findViewById(IdRes.apkList);
		apkListView.setAdapter(adapter);
		apkListView.setOnItemClickListener(this);

		pathText = (TextView) this.findViewById(IdRes.pathText);
		
		refreshHandler = new RefreshHandler(this);
		
		// Get favorite directory from shared preferences
		SharedPreferences settings = getSharedPreferences("favorite", MODE_PRIVATE);
		// An empty value means no favorite; external storage is used then, or "/" if that is null.
		// The folder itself is only loaded in onResume.
		savedDirectory = settings.getString("directory", "");
		String topDir = "/";
		if (!savedDirectory.equals("")) {
			topDir = savedDirectory;
		} else {
			File file = Environment.getExternalStorageDirectory();
			if (file != null) {
				topDir = file.getAbsolutePath();
			}
		}
		
		// Initialize the "Path" field
		currentPath = topDir;

		// Get icon by id
		homeIcon = (ImageView) findViewById(IdRes.favoriteIcon);
		homeIcon.setClickable(true);
		homeIcon.setOnClickListener(new HomeClickListener(this));

		// Listener for the header button
		findViewById(IdRes.headerButton).setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		synchronized(this) {
			// position indexes the same sorted list the adapter shows.
			FileEntry fe = (FileEntry)entries.get(position);
			if (fe != null) {
				if (fe.isDirectory) {
					String newPath;
					// ".." drops the last segment: "/mnt/sdcard" gives "/mnt", while "/mnt" has
					// its slash at index 0 and becomes "/".
					if (fe.name.equals("..")) {
						// Up in the tree
						newPath = currentPath;
						int index = newPath.lastIndexOf("/");
						if (index > 0) {
							newPath = newPath.substring(0, index);
						} else {
							newPath = "/";
						}
					} else {
						// Selected path
						if (!currentPath.endsWith("/")) {
							newPath = currentPath + "/" + fe.name;
						} else {
							newPath = currentPath + fe.name;
						}
					}
					loadDirectory(newPath);
				} else {
					// The selected file
					isActive = false;
					// With isActive false, run() abandons its remaining loads; onResume sets it
					// back and rescans.
					Intent intent = new Intent(this, ApkPermListActivity.class);
					String fullPath = currentPath;
					if (!fullPath.endsWith("/")) {
						fullPath += "/" + fe.name;
					} else {
						fullPath += fe.name;
					}
					// The APK travels as a file Uri; ApkPermListActivity reads it back with
					// getPath().
					intent.setData(Uri.fromFile(new File(fullPath)));
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		this.isActive = true;
		// Every resume rescans currentPath, which posts message 0 again if APKs are listed.
		this.loadDirectory(this.currentPath);
	}

	@Override
	public void run() {
		List entryList = new ArrayList();

		List listing;
		
		// The listing is copied under the lock so the slow loads below iterate a private list
		// while entries may be replaced.
		synchronized(this) {
			// Kept to detect whether loadDirectory replaced entries during loading.
			listing = entries;
			
			Iterator itr = entries.iterator();
			while (itr.hasNext()) {
				FileEntry fe = (FileEntry) itr.next();
				entryList.add(fe);
			}
		}

		// Index i in the copy addresses the same entry in entries only while listing == entries,
		// which is checked before writing.
		for (int i = 0; i < entryList.size(); i++) {
			FileEntry fe = (FileEntry) entryList.get(i);
			if (!fe.isDirectory) {
				// Get entry information
				String apkPath = this.currentPath + "/" + fe.name;
				// Runs outside the lock; a null result leaves the entry with its plain APK icon
				// and no label.
				FileEntry entry = ApkInfoLoader.load(this, apkPath);

				if (entry != null) {
					synchronized(this) {
						// Results are applied only if the activity is active and the same
						// listing is still shown. Otherwise the rest of the loading is
						// abandoned.
						if (this.isActive && listing == entries) {
							FileEntry newE = (FileEntry) entries.get(i);
							if (newE != null) {
								newE.icon = entry.icon;
								newE.label = entry.label;
								refreshHandler.sendEmptyMessage(1);
							}
						} else {
							return;
						}
					}
				}
			}
		}
	}
}
