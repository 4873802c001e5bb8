/*
 * Exercises two small screens under Robolectric. The help screen must display the helpText string,
 * and the ops manager screen must launch the system settings' app-ops summary and finish itself at
 * once. The static isSupported check is tried at the runner's own SDK level and at 18, with
 * SDK_INT patched by reflection.
 */
package com.gmail.heagoo.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HelpOpsTest {

	@Test
	public void helpShowsItsText() {
		HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
		ViewGroup content = (ViewGroup) help.findViewById(android.R.id.content);
		// The text view is found by position, as the first child of the content frame's first
		// child, so a change in the help layout's nesting breaks this cast.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(help.getString(R.string.helpText), text.getText().toString());
	}

	@Test
	public void opsManagerOpensAppOpsAndIsSupportedOnlyOnApi18() {
		OpsManagerActivity ops = Robolectric.setupActivity(OpsManagerActivity.class);
		Intent started = shadowOf(ops).getNextStartedActivity();
		assertEquals("com.android.settings", started.getComponent().getPackageName());
		assertEquals("com.android.settings.Settings$AppOpsSummaryActivity", started.getComponent().getClassName());
		assertTrue(ops.isFinishing());

		assertFalse(OpsManagerActivity.isSupported());
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
		try {
			assertTrue(OpsManagerActivity.isSupported());
		} finally {
			// Restoring the saved level in finally keeps a failed assertion from leaving SDK_INT
			// at 18 for later tests.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
