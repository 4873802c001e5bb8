/*
 * Bridge from the common ApkInfoLoader to the browser: it copies label, package name and icon into
 * a new non-folder FileEntry and leaves name null.
 */
package com.gmail.heagoo.pmaster.util;

import android.content.Context;

import com.gmail.heagoo.common.ApkInfo;
import com.gmail.heagoo.pmaster.model.FileEntry;

/**
 * Reads label, package name and icon of an APK file into a FileEntry.
 */
public class ApkInfoLoader {

	/**
	 * Returns null when the file cannot be read as an APK.
	 */
	public static FileEntry load(Context context, String path) {
		try {
			ApkInfo info = com.gmail.heagoo.common.ApkInfoLoader.loadApkInfo(context, path);
			FileEntry entry = new FileEntry(false);
			entry.label = info.label;
			entry.packageName = info.packageName;
			entry.icon = info.icon;
			return entry;
		} catch (Exception e) {
			return null;
		}
	}
}
