/*
 * Data holder for one browser row; the constructor fixes only whether it is a folder, and
 * ApkInfoLoader fills label, icon and package name for APK files.
 */
package com.gmail.heagoo.pmaster.model;

import android.graphics.drawable.Drawable;

/**
 * One row of the APK browser: a folder or an APK file, with the label and icon read from the APK.
 */
public class FileEntry {

	public boolean isDirectory;
	public String name;
	public String label;
	public Drawable icon;
	public String packageName;

	public FileEntry(boolean isDirectory) {
		this.isDirectory = isDirectory;
	}
}
