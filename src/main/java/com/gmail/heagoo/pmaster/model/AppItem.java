/*
 * Plain holder that PermissionUtils fills for one app: label, package name, icon and the path of
 * the installed APK.
 */
package com.gmail.heagoo.pmaster.model;

import android.graphics.drawable.Drawable;

/**
 * One app of the lists that BaseActivity, SearchResultActivity and CustomAppActivity show.
 */
public class AppItem {

	public String label;
	public String packageName;
	public Drawable icon;
	public String sourceDir;
}
