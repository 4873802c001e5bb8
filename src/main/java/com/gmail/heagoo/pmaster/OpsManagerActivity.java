package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Opens the system's App Ops screen, which only the Settings app of Android 4.3 (API 18) holds.
 */
public class OpsManagerActivity extends Activity {

	public static boolean isSupported() {
		return Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = new Intent();
		i.setClassName("com.android.settings", "com.android.settings.Settings$AppOpsSummaryActivity");
		startActivity(i);
		finish();
	}
}
