package com.gmail.heagoo.common;

import android.graphics.drawable.Drawable;

/**
 * Label, package name, icon and formatted file size of an APK file, as ApkInfoLoader reads them.
 */
public final class ApkInfo {

	public String label;
	public String packageName;
	public Drawable icon;
	public String size;
}
