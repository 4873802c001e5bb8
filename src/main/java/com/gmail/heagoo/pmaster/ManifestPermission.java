package com.gmail.heagoo.pmaster;

/**
 * A permission named in an APK's manifest.
 */
public class ManifestPermission {

	public String name;

	public ManifestPermission(String name) {
		this.name = name;
	}
}
