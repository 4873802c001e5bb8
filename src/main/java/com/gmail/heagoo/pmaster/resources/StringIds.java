/*
 * Constants copying R.string ids used by the main screens: entry labels, app actions such as
 * delete, rename, revert and uninstall, the revised-app dialog texts and result messages. Each
 * field is an id and not the text, resolved by calling getString on a Context. Renaming a string
 * resource breaks this class at build time.
 */
package com.gmail.heagoo.pmaster.resources;

import com.gmail.heagoo.pmaster.R;

/**
 * String resource ids of the main screens.
 */
public final class StringIds
{
    public static final int aboutPermission = R.string.aboutPermission;
    public static final int allApps = R.string.allApps;
    public static final int apkFiles = R.string.apkFiles;
    public static final int apkNotFound = R.string.apkNotFound;
    public static final int appDetails = R.string.appDetails;
    public static final int delete = R.string.delete;
    public static final int failed = R.string.failed;
    public static final int fileExists = R.string.fileExists;
    public static final int noKeywords = R.string.noKeywords;
    public static final int openInMarket = R.string.openInMarket;
    public static final int opsManager = R.string.opsManager;
    public static final int permissions = R.string.permissions;
    public static final int rename = R.string.rename;
    public static final int renameMessage = R.string.renameMessage;
    public static final int revert = R.string.revert;
    public static final int revisedAppDialogConfirm = R.string.revisedAppDialogConfirm;
    public static final int revisedAppDialogMessage = R.string.revisedAppDialogMessage;
    public static final int revisedAppDialogTitle = R.string.revisedAppDialogTitle;
    public static final int revisedAppTip = R.string.revisedAppTip;
    public static final int revisedApps = R.string.revisedApps;
    public static final int revisedAppsTitle = R.string.revisedAppsTitle;
    public static final int settings = R.string.settings;
    public static final int succeeded = R.string.succeeded;
    public static final int uninstall = R.string.uninstall;
    public static final int versionLabel = R.string.versionLabel;
}
