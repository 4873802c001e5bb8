package com.gmail.heagoo.permlistutil;

import android.content.pm.PackageInfo;

/**
 * Edition check and signature access.
 */
public class PackageChecker {

	/** True only for the pro edition, whose package name ends in ".pro". */
	public static boolean isValid(String packageName) {
		return packageName != null && packageName.endsWith(".pro");
	}

	/** The package's first signing certificate as a hex string. */
	public static String getSignature(PackageInfo packageInfo) {
		return packageInfo.signatures[0].toCharsString();
	}
}
