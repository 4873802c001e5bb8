/*
 * Browses the file system starting from the last directory an APK was opened from. FileBrowser
 * calls back into this activity for APK icons and sizes, directory changes and file clicks, and a
 * tapped APK opens its permission list. Parsed APK info is cached by full path in cachedInfos, and
 * loadTimes records when each path was last served so the oldest can be evicted once 32 are held.
 * A PermListManager is created in onCreate and follows the activity's pause, resume and destroy.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.gmail.heagoo.common.ApkInfo;
import com.gmail.heagoo.common.ApkInfoLoader;
import com.gmail.heagoo.files.FileBrowser;
import com.gmail.heagoo.files.FileBrowserListener;
import com.gmail.heagoo.files.FileEntry;
import com.gmail.heagoo.files.FileIconProvider;
import com.gmail.heagoo.permlistutil.PermListManager;
import com.gmail.heagoo.pmaster.resources.DrawableIds;
import com.gmail.heagoo.pmaster.resources.LayoutIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Deal with the file-browser UI
 *
 */
public class FileListActivity extends Activity implements FileBrowserListener, FileIconProvider
{
	/**
	 * Full path to the time, in milliseconds, when loadIcon last returned that path's info; read
	 * only to pick an entry to evict.
	 */
	Map loadTimes = new HashMap();
	/**
	 * Full path to parsed ApkInfo, filled by loadIcon and read by loadSize.
	 */
	Map cachedInfos = new HashMap();
	private ListView fileList;
	private PermListManager permListManager;
	private TextView pathText; // Path display

	
	/**
	 * Linear scan for the smallest timestamp; paths whose info loaded as null never get a time, so
	 * they are never picked here.
	 */
	private void evictOldestInfo()
	{
		Set<Map.Entry> entrySet = loadTimes.entrySet();
		long oldestTime = Long.MAX_VALUE;
		String oldestKey = null;
		for (Map.Entry entry : entrySet)
		{
			long time = (Long)entry.getValue();
			if (time < oldestTime) {
				oldestTime = time;
				oldestKey = (String)entry.getKey();
			}
		}
		
		loadTimes.remove(oldestKey);
		cachedInfos.remove(oldestKey);
	}
	
	@Override
	public Drawable loadIcon(String dir, FileEntry entry)
	{
        // Directories and non-APK files get no icon at all.
        if (entry.isDirectory || !entry.name.endsWith(".apk")) { return null; }
	    // Any Throwable during loading is swallowed, and the default APK icon is returned, as it
	    // also is when loading yields null.
	    try {
	        String fpath = dir + "/" + entry.name;
	        ApkInfo info = (ApkInfo)cachedInfos.get(fpath);
	        if (info == null) {
	            info = ApkInfoLoader.loadApkInfo(this, fpath);
	            // One entry is evicted before adding when the cache already holds 32.
	            if (cachedInfos.size() >= 32) {
	                evictOldestInfo();
	            }
	            cachedInfos.put(fpath, info);
	        }
	        if (info != null) {
	            // The time is refreshed on every hit, so eviction drops the least recently shown
	            // icon rather than the first one loaded.
	            loadTimes.put(fpath, System.currentTimeMillis());
	            return info.icon;
	        }
	    } catch (Throwable e) {
	    }

	    // Default icon
        return getResources().getDrawable(DrawableIds.defaultApkIcon);
	}

	@Override
	public void onDirectoryChanged(String path) {
		pathText.setText(path);
	}

	@Override
	public String loadSize(String dir, FileEntry entry) {
		// Size comes only from the cache, so this returns null for an APK that loadIcon has not
		// loaded yet.
		if (entry.isDirectory || !entry.name.endsWith(".apk")) { return null; }

        String fpath = dir + "/" + entry.name;
        ApkInfo info = (ApkInfo)cachedInfos.get(fpath);
        if (info != null) {
            return info.size;
        }
        return null;
    }

	// Open the APK file: display its permission list
    @Override
    public boolean onFileClicked(String filePath)
    {
        boolean isValid = false;
        // Only names ending in ".apk" are acted on, and the return value reports whether the click
        // was taken.
        if (filePath.endsWith(".apk"))
        {
            isValid = true;
            // For example, "/sdcard/Download/a.apk" stores "/sdcard/Download" as LastApkDirectory,
            // which onCreate reads back next time.
            int separatePos = filePath.lastIndexOf('/');
            if (separatePos != -1)
            {
                String dirPath = filePath.substring(0, separatePos);
                SharedPreferences settings =
                    PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("LastApkDirectory", dirPath);
                editor.apply();
            }

            Intent i = new Intent(this, ApkPermListActivity.class);
            i.setData(Uri.fromFile(new File(filePath)));
            startActivity(i);
        }
        return isValid;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as the window requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (SettingActivity.isFullScreen(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(LayoutIds.fileList);

		// Get the last opened directory 
		String sdcardDirPath = Environment.getExternalStorageDirectory().getPath();
		String lastDirPath = sdcardDirPath;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to the external storage root when no directory was saved or the saved one no
		// longer exists.
		String lastApkDirectory = settings.getString("LastApkDirectory", lastDirPath);
		File dir = new File(lastApkDirectory);
		if (dir.exists()) {
			lastDirPath = lastApkDirectory;
		}

		// Show the last opened directory
		pathText = (TextView) findViewById(ViewIds.pathText);
        pathText.setText(lastDirPath);
		
		// Show all files in this directory
		fileList = (ListView)findViewById(ViewIds.fileList);
		// The activity serves as both browser listener and icon provider; the FileBrowser instance
		// is not kept in a field.
		new FileBrowser(this, fileList, lastDirPath, this, this);

		permListManager = PermListManager.create(this, ViewIds.managerContainer);
	}

	@Override
    public void onDestroy() {
		// The manager is torn down before super.onDestroy, just as pause runs before
		// super.onPause, while resume runs after super.onResume.
		permListManager.destroy();

		super.onDestroy();
	}

	@Override
    public void onPause() {
		permListManager.pause();

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		permListManager.resume();
	}
}
