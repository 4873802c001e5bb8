/*
 * Constants copying R.id values for the views and menu items of the main screens: entry rows, app
 * and file list rows, the search box and button, containers, progress and title views and menu
 * actions. They are plain int ids for findViewById or for matching menu item ids, and an id only
 * finds a view inside a layout that declares it.
 */
package com.gmail.heagoo.pmaster.resources;

import com.gmail.heagoo.pmaster.R;

/**
 * View and menu item ids of the main screens.
 */
public final class ViewIds
{
    public static final int allAppsEntry = R.id.allAppsEntry;
    public static final int apkFilesEntry = R.id.apkFilesEntry;
    public static final int appIcon = R.id.appIcon;
    public static final int appListView = R.id.appListView;
    public static final int appMarket = R.id.appMarket;
    public static final int appName = R.id.appName;
    public static final int appSettings = R.id.appSettings;
    public static final int appSize = R.id.appSize;
    public static final int appStatus = R.id.appStatus;
    public static final int backButton = R.id.backButton;
    public static final int entryIcon = R.id.entryIcon;
    public static final int entryText = R.id.entryText;
    public static final int exitButton = R.id.exitButton;
    public static final int fileIcon = R.id.fileIcon;
    public static final int fileList = R.id.fileList;
    public static final int fileName = R.id.fileName;
    public static final int fileSize = R.id.fileSize;
    public static final int helpButton = R.id.helpButton;
    public static final int helperContainer = R.id.helperContainer;
    /**
     * ViewZipImageActivityTest looks up this same R.id container to reach the image it shows.
     */
    public static final int image_container = R.id.image_container;
    public static final int managerContainer = R.id.managerContainer;
    public static final int menuHelp = R.id.menuHelp;
    public static final int menuSettings = R.id.menuSettings;
    public static final int opsManagerEntry = R.id.opsManagerEntry;
    public static final int opsManagerRow = R.id.opsManagerRow;
    public static final int pathText = R.id.pathText;
    public static final int permissionDetail = R.id.permissionDetail;
    public static final int permissionIcon = R.id.permissionIcon;
    public static final int permissionLabel = R.id.permissionLabel;
    public static final int permissionList = R.id.permissionList;
    public static final int permissionsEntry = R.id.permissionsEntry;
    public static final int progressLayout = R.id.progressLayout;
    public static final int refresh = R.id.refresh;
    public static final int revertTo = R.id.revertTo;
    public static final int revisedAppsEntry = R.id.revisedAppsEntry;
    public static final int searchButton = R.id.searchButton;
    public static final int searchEditText = R.id.searchEditText;
    public static final int settingsEntry = R.id.settingsEntry;
    public static final int title = R.id.title;
    /**
     * This id shares its name with StringIds.uninstall, which is a string id with a different
     * value.
     */
    public static final int uninstall = R.id.uninstall;
    public static final int webView = R.id.webView;
}
