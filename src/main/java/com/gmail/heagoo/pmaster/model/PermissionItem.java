/*
 * Mutable holder: PermissionHelper fills the text and the dangerous flag, and the list screens
 * change selected.
 */
package com.gmail.heagoo.pmaster.model;

/**
 * One permission an APK requests, and whether the user picked it for removal.
 */
public class PermissionItem {

	public String name;
	public String label;
	public String description;
	public boolean dangerous;
	public boolean selected;
}
