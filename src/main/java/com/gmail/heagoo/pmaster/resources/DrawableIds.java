/*
 * Constants copying R.drawable ids for the icons of the entry screen, the file browser and the
 * permission groups, so callers refer to each by one fixed name. Each value is a generated
 * resource id, usable with setImageResource or getDrawable inside this app. Adding an icon means
 * adding its drawable and a line here, and renaming a drawable breaks this class at build time.
 */
package com.gmail.heagoo.pmaster.resources;

import com.gmail.heagoo.pmaster.R;

/**
 * Drawable resource ids: entry, file and permission group icons.
 */
public final class DrawableIds
{
    public static final int alertWindow = R.drawable.alert_window;
    public static final int allAppsIcon = R.drawable.all_apps_icon;
    public static final int apkFilesIcon = R.drawable.apk_files_icon;
    public static final int audio = R.drawable.audio;
    public static final int billing = R.drawable.billing;
    public static final int boot = R.drawable.boot;
    public static final int calendar = R.drawable.calendar;
    public static final int camera = R.drawable.camera;
    public static final int contacts = R.drawable.contacts;
    public static final int defaultApkIcon = R.drawable.default_apk_icon;
    public static final int fileIcon = R.drawable.file_icon;
    public static final int folderIcon = R.drawable.folder_icon;
    public static final int internet = R.drawable.internet;
    public static final int location = R.drawable.location;
    public static final int more = R.drawable.more;
    public static final int opsManagerIcon = R.drawable.ops_manager_icon;
    public static final int parentFolderIcon = R.drawable.parent_folder_icon;
    public static final int permissionsIcon = R.drawable.permissions_icon;
    public static final int phone = R.drawable.phone;
    public static final int revisedAppsIcon = R.drawable.revised_apps_icon;
    public static final int settingsIcon = R.drawable.settings_icon;
    public static final int sms = R.drawable.sms;
    public static final int tasks = R.drawable.tasks;
    public static final int vibrate = R.drawable.vibrate;
}
