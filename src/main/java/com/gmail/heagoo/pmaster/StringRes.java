/*
 * Constants that copy generated R.string ids, so each of these strings has one fixed name for
 * callers.
 */
package com.gmail.heagoo.pmaster;

/**
 * String resource ids of the APK screens.
 */
public final class StringRes
{
    public static final int autoRunTitle = R.string.autoRunTitle;
    public static final int noAppFound = R.string.noAppFound;
    public static final int noPermissionSelected = R.string.noPermissionSelected;
    public static final int sdCardNotMounted = R.string.sdCardNotMounted;
}
