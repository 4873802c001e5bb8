package com.gmail.heagoo.pmaster;

/**
 * Layout resource ids of the APK screens.
 */
public final class LayoutRes
{
    public static final int apkList = R.layout.apk_list;
    public static final int apkPermList = R.layout.apk_perm_list;
    public static final int apkPermRemove = R.layout.apk_perm_remove;
    public static final int appList = R.layout.app_list;
}
