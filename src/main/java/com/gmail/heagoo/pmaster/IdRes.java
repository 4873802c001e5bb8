package com.gmail.heagoo.pmaster;

/**
 * View ids of the APK screens.
 */
public final class IdRes
{
    public static final int adLayout = R.id.adLayout;
    public static final int apkLabel = R.id.apkLabel;
    public static final int apkList = R.id.apkList;
    public static final int apkPath = R.id.apkPath;
    public static final int appIcon = R.id.appIcon;
    public static final int appList = R.id.appList;
    public static final int closeButton = R.id.closeButton;
    public static final int contentLayout = R.id.contentLayout;
    public static final int favoriteIcon = R.id.favoriteIcon;
    public static final int headerButton = R.id.headerButton;
    public static final int infoText = R.id.infoText;
    public static final int installButton = R.id.installButton;
    public static final int loadingLayout = R.id.loadingLayout;
    public static final int pathText = R.id.pathText;
    public static final int permissionList = R.id.permissionList;
    public static final int progressLayout = R.id.progressLayout;
    public static final int removeButton = R.id.removeButton;
    public static final int resultLayout = R.id.resultLayout;
    public static final int searchButton = R.id.searchButton;
    public static final int searchInput = R.id.searchInput;
    public static final int selectAllButton = R.id.selectAllButton;
    public static final int titleText = R.id.titleText;
    public static final int uninstallButton = R.id.uninstallButton;
}
