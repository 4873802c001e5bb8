package com.gmail.heagoo.pmaster.model;

import android.graphics.drawable.Drawable;

/**
 * One app of the V1/V2 lists.
 */
public class AppItem {

	public String label;
	public String packageName;
	public Drawable icon;
	public String sourceDir;
}
