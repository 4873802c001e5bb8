/*
 * Tests of the app list screens over three fake packages: AllAppActivity with search, long-press
 * menu and click; the PermissionSelectActivity picker leading to PermissionAppActivity and
 * AboutPermissionActivity; and SettingActivity changing full screen and sort order. Lists load in
 * the background, so labels() idles the main looper until the progress layout is gone. It then
 * keeps only rows whose status text starts with "org.test.", ignoring any other packages in the
 * Robolectric package manager. Settings are stored in preferences, so an AllAppActivity set up
 * after the changes shows them.
 */
package com.gmail.heagoo.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.SpannedString;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gmail.heagoo.permlistutil.ApkIntents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

	/**
	 * sourceDir is built from the package name, so the tests can check opened intents against
	 * /data/app/<pkg>.apk.
	 */
	private static void install(String pkg, CharSequence label, long updated, String... permissions) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.lastUpdateTime = updated;
		pi.requestedPermissions = permissions;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
		pi.applicationInfo.enabled = true;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
	}

	@Before
	public void installApps() {
		// Labels and update times give two different orders: by label ignoring case, Alpha, beta,
		// Gamma; by update time newest first, beta (3000), Gamma (2000), Alpha (1000). Gamma's
		// label is a SpannedString, so non-String labels must display too.
		install("org.test.beta", "beta", 3000, "android.permission.CAMERA");
		install("org.test.alpha", "Alpha", 1000, "android.permission.INTERNET");
		install("org.test.gamma", new SpannedString("Gamma"), 2000, "android.permission.INTERNET", "android.permission.CAMERA");
	}

	/** Waits for the background load, then returns the shown labels of the test's apps. */
	private static List labels(Activity activity) {
		View progress = activity.findViewById(R.id.progressLayout);
		// Waits at most 10 s without failing on timeout; the later asserts catch a load that never
		// finished.
		long end = System.currentTimeMillis() + 10000;
		while (progress.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		ListView lv = (ListView) activity.findViewById(R.id.appListView);
		List ls = new ArrayList();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Builds a fresh row per position, so rows are read even if the list was never laid
			// out.
			View row = lv.getAdapter().getView(i, null, lv);
			if (((TextView) row.findViewById(R.id.appStatus)).getText().toString().startsWith("org.test.")) {
				ls.add(((TextView) row.findViewById(R.id.appName)).getText().toString());
			}
		}
		return ls;
	}

	/**
	 * There is no upper bound on i, so the label must be on the list.
	 */
	private static int position(Activity activity, String label) {
		ListView lv = (ListView) activity.findViewById(R.id.appListView);
		for (int i = 0; ; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (((TextView) row.findViewById(R.id.appName)).getText().toString().equals(label)) {
				return i;
			}
		}
	}

	private static Intent longPressMenu(Activity activity, ListView lv, int position, int which) {
		// Laying out gives the list a size so that child views exist; position is a child index,
		// which equals the adapter position while the list is scrolled to the top.
		lv.layout(0, 0, 480, 800);
		lv.getChildAt(position).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The long press opens an AlertDialog menu; clicking entry which must start an activity,
		// and that intent is returned.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(which);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void allAppsListSearchMenuAndClick() throws Exception {
		final AllAppActivity activity = Robolectric.setupActivity(AllAppActivity.class);
		// Lowercase beta between Alpha and Gamma shows the default order ignores case.
		assertEquals("[Alpha, beta, Gamma]", labels(activity).toString());

		EditText search = (EditText) activity.findViewById(R.id.searchEditText);
		View searchButton = activity.findViewById(R.id.searchButton);
		// Searching with an empty box shows noKeywords instead of filtering.
		searchButton.performClick();
		assertEquals(activity.getString(R.string.noKeywords), ShadowToast.getTextOfLatestToast());
		// "MM" matches only Gamma, so matching ignores case.
		search.setText("MM");
		searchButton.performClick();
		assertEquals("[Gamma]", labels(activity).toString());
		search.setText("");
		searchButton.performClick();
		assertEquals("[Alpha, beta, Gamma]", labels(activity).toString());

		ListView lv = (ListView) activity.findViewById(R.id.appListView);
		int beta = position(activity, "beta");
		// Menu entries 0, 1 and 2 are uninstall, app details settings and the market page, all for
		// the pressed package.
		Intent uninstall = longPressMenu(activity, lv, beta, 0);
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:org.test.beta", uninstall.getDataString());
		Intent details = longPressMenu(activity, lv, beta, 1);
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
		assertEquals("package:org.test.beta", details.getDataString());
		Intent market = longPressMenu(activity, lv, beta, 2);
		assertEquals("market://details?id=org.test.beta", market.getDataString());

		// A plain click opens the permission screen on the app's sourceDir.
		shadowOf(lv).performItemClick(beta);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApkPermListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("/data/app/org.test.beta.apk", opened.getData().getPath());

		// a load that ends off the UI thread changes no row until the list is told
		final List one = Collections.singletonList(lv.getAdapter().getItem(beta));
		// Delivers a one-item result from another thread; only after the relayout and looper idle
		// does the list show just beta.
		Thread load = new Thread(() -> activity.onAppsLoaded(one));
		load.start();
		load.join();
		lv.layout(0, 0, 480, 700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[beta]", labels(activity).toString());
	}

	@Test
	public void permissionPickerAppsAndAboutPage() throws Exception {
		PermissionSelectActivity picker = Robolectric.setupActivity(PermissionSelectActivity.class);
		ListView lv = (ListView) picker.findViewById(R.id.permissionList);
		// The picker starts with 16 rows; clicking the last one, index 15, leaves 69 rows, so that
		// row gives way to 54 more (15 + 54).
		assertEquals(16, lv.getAdapter().getCount());
		shadowOf(lv).performItemClick(15);
		assertEquals(15 + 54, lv.getAdapter().getCount());

		InputStream in = picker.getAssets().open("permissions.htm");
		// The \A delimiter makes Scanner return the whole asset as one token.
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// Every listed permission needs an id="<name>" anchor in permissions.htm, because the
		// about page jumps to it as a URL fragment.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			String name = ((com.gmail.heagoo.pmaster.adapter.PermissionItem) lv.getAdapter().getItem(i)).permissionName;
			assertTrue(name, page.contains("id=\"" + name + "\""));
		}

		// Row 8 is CAMERA; its app list must show beta and Gamma, the two apps that request it,
		// under the permissionLabel extra as title.
		shadowOf(lv).performItemClick(8);
		Intent appsIntent = shadowOf(picker).getNextStartedActivity();
		assertEquals("android.permission.CAMERA", ApkIntents.getExtra(appsIntent, "permission"));
		PermissionAppActivity apps = Robolectric.buildActivity(PermissionAppActivity.class, appsIntent).setup().get();
		assertEquals("[beta, Gamma]", labels(apps).toString());
		assertEquals(ApkIntents.getExtra(appsIntent, "permissionLabel"),
				((TextView) apps.findViewById(R.id.title)).getText().toString());

		Intent about = longPressMenu(picker, lv, 8, 0);
		assertEquals("android.permission.CAMERA", ApkIntents.getExtra(about, "permissionName"));
		// Child 5's detail button opens the asset page at READ_CONTACTS's anchor.
		lv.getChildAt(5).findViewById(R.id.permissionDetail).performClick();
		Intent detail = shadowOf(picker).getNextStartedActivity();
		assertEquals(AboutPermissionActivity.class.getName(), detail.getComponent().getClassName());
		AboutPermissionActivity page2 = Robolectric.buildActivity(AboutPermissionActivity.class, detail).setup().get();
		assertEquals("file:///android_asset/permissions.htm#android.permission.READ_CONTACTS",
				shadowOf((WebView) page2.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void settingsChangeFullScreenAndSortOrder() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		ListView prefs = settings.getListView();
		// Item 0 turns on full screen; item 1 opens the sort order dialog, where entry 1 sorts by
		// update time newest first.
		shadowOf(prefs).performItemClick(0);
		shadowOf(prefs).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog orders = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(orders.getListView()).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();

		AllAppActivity activity = Robolectric.setupActivity(AllAppActivity.class);
		assertEquals("[beta, Gamma, Alpha]", labels(activity).toString());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}
}
