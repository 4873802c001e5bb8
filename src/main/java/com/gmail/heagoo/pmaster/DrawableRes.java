package com.gmail.heagoo.pmaster;

/**
 * Drawable resource ids of the APK browser.
 */
public final class DrawableRes
{
    public static final int apkFile = R.drawable.apk_file;
    public static final int favoriteOff = R.drawable.favorite_off;
    public static final int favoriteOn = R.drawable.favorite_on;
    public static final int folder = R.drawable.folder;
    public static final int parentFolder = R.drawable.parent_folder;
}
