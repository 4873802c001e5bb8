/*
 * Drives the main screen by clicking its entries, its help and exit buttons and its options menu,
 * and checks which activity each one starts. It also covers the free edition's dialog that points
 * to the pro edition's market page. The static redirect is checked to launch the pro edition only
 * after that package and its launcher activity are registered with the shadow package manager.
 */
package com.gmail.heagoo.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Each call takes the next started intent off the shadow's queue, so the checks must follow
	 * the clicks in order; it throws a NullPointerException when the click started nothing.
	 */
	private static void assertOpens(MainActivity a, Class<?> cls) {
		assertEquals(cls.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void entriesButtonsAndMenuOpenTheirScreens() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		// entries and screens are parallel arrays: a click on entries[i] must start screens[i].
		int[] entries = { R.id.allAppsEntry, R.id.permissionsEntry, R.id.apkFilesEntry, R.id.settingsEntry };
		Class<?>[] screens = { AllAppActivity.class, PermissionSelectActivity.class, FileListActivity.class,
				SettingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			a.findViewById(entries[i]).performClick();
			assertOpens(a, screens[i]);
		}
		a.findViewById(R.id.helpButton).performClick();
		assertOpens(a, HelpActivity.class);
		// A bare MenuBuilder lets onCreateOptionsMenu and onOptionsItemSelected be called
		// directly; the items are expected as help at index 0 and settings at index 1.
		MenuBuilder menu = new MenuBuilder(a);
		assertTrue(a.onCreateOptionsMenu(menu));
		assertEquals(2, menu.size());
		assertEquals(a.getString(R.string.help), menu.getItem(0).getTitle().toString());
		assertTrue(a.onOptionsItemSelected(menu.getItem(0)));
		assertOpens(a, HelpActivity.class);
		assertEquals(a.getString(R.string.settings), menu.getItem(1).getTitle().toString());
		assertTrue(a.onOptionsItemSelected(menu.getItem(1)));
		assertOpens(a, SettingActivity.class);
		assertEquals(View.GONE, a.findViewById(R.id.opsManagerRow).getVisibility());
		a.findViewById(R.id.exitButton).performClick();
		// ShadowProcess records the kill of the own pid instead of ending the test JVM, and
		// wasKilled reads that record.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void freeEditionShowsProDialogWhoseConfirmAsksTheMarket() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		a.findViewById(R.id.revisedAppsEntry).performClick();
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog dispatches its button clicks through the main looper, so the looper is idled
		// before the market intent is looked for.
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=com.gmail.heagoo.pmaster.pro", i.getDataString());
	}

	@Test
	public void redirectsToTheProEditionOnlyWhenItIsInstalled() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		assertFalse(MainActivity.checkRedirect(a));
		String pro = a.getPackageName() + ".pro";
		PackageInfo pi = new PackageInfo();
		pi.packageName = pro;
		shadowOf(a.getPackageManager()).installPackage(pi);
		// Besides the package, a launcher entry is registered, so a MAIN/LAUNCHER query for the
		// pro package resolves to its MainActivity.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pro);
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pro;
		ri.activityInfo.name = pro + ".MainActivity";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(main, ri);
		assertTrue(MainActivity.checkRedirect(a));
		assertEquals(pro, shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
	}
}
