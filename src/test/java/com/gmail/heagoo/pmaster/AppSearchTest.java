/*
 * Tests of the filtered app lists, the keyword search screen and the custom permission scan over
 * three fake packages: beta (GPS, SMS), Alpha (SMS, boot) and Sys (a system app with SMS). Each
 * screen loads in the background, so waitShown idles the main looper until the content layout
 * appears. labels() reads AppItem objects straight from the adapter and keeps only org.search.
 * packages. The expected lists follow from the fake data. Installed leaves out the system app,
 * autorun means the boot permission, and SMS and GPS list the apps that request them; each list is
 * ordered by label ignoring case.
 */
package com.gmail.heagoo.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gmail.heagoo.pmaster.model.AppItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {

	private static final String SMS = "android.permission.SEND_SMS";
	private static final String GPS = "android.permission.ACCESS_FINE_LOCATION";
	private static final String BOOT = "android.permission.RECEIVE_BOOT_COMPLETED";

	/**
	 * flags carries FLAG_SYSTEM for the system app and 0 for user apps.
	 */
	private static void install(String pkg, String label, int flags, String... permissions) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.requestedPermissions = permissions;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
		pi.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
	}

	@Before
	public void installApps() {
		install("org.search.beta", "beta", 0, GPS, SMS);
		install("org.search.alpha", "Alpha", 0, SMS, BOOT);
		install("org.search.sys", "Sys", ApplicationInfo.FLAG_SYSTEM, SMS);
	}

	/** Runs the main looper until the view with that id shows. */
	private static void waitShown(Activity a, int id) {
		// Gives the load at most 10 s, then asserts the view is visible, so a load that never ends
		// fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (a.findViewById(id).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
	}

	/** Labels of the test's apps in the list, in order. */
	private static List<String> labels(ListView lv) {
		List<String> ls = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			AppItem item = (AppItem) lv.getAdapter().getItem(i);
			if (item.packageName.startsWith("org.search.")) {
				ls.add(item.label);
			}
		}
		return ls;
	}

	/** Clicks the row of the app and returns the started intent. */
	private static Intent open(Activity a, ListView lv, String label) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (((AppItem) lv.getAdapter().getItem(i)).label.equals(label)) {
				lv.performItemClick(null, i, i);
			}
		}
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertOpensPermissions(Intent intent, String pkg) {
		assertEquals(ApkPermListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Uri.fromFile(new File("/data/app/" + pkg + ".apk")), intent.getData());
	}

	/** Search stays off until the list has loaded. */
	private static List<String> list(Class<? extends BaseActivity> cls) {
		ActivityController<? extends BaseActivity> c = Robolectric.buildActivity(cls).create();
		BaseActivity a = c.get();
		// Before start and resume nothing has loaded, so both search controls must be disabled;
		// they are enabled once the content shows.
		assertFalse(a.findViewById(R.id.searchInput).isEnabled() || a.findViewById(R.id.searchButton).isEnabled());
		c.start().resume();
		waitShown(a, R.id.contentLayout);
		assertTrue(a.findViewById(R.id.searchInput).isEnabled() && a.findViewById(R.id.searchButton).isEnabled());
		return labels((ListView) a.findViewById(R.id.appList));
	}

	@Test
	public void listsFilterAndOpenTheirApps() {
		assertEquals("[Alpha, beta]", list(InstalledAppActivity.class).toString());
		assertEquals("[Sys]", list(SystemAppActivity.class).toString());
		assertEquals("[Alpha]", list(AutoRunActivity.class).toString());
		assertEquals("[Alpha, beta, Sys]", list(SMSAppActivity.class).toString());
		assertEquals("[beta]", list(GPSAppActivity.class).toString());

		ActivityController<SMSAppActivity> c = Robolectric.buildActivity(SMSAppActivity.class).setup();
		BaseActivity a = c.get();
		waitShown(a, R.id.contentLayout);
		ListView lv = (ListView) a.findViewById(R.id.appList);
		((EditText) a.findViewById(R.id.searchInput)).setText("Al");
		a.findViewById(R.id.searchButton).performClick();
		assertEquals("[Alpha]", labels(lv).toString());
		assertOpensPermissions(open(a, lv, "Alpha"), "org.search.alpha");

		// back on the screen, the search filters the newly loaded list
		install("org.search.alfa", "Alfa", 0, SMS);
		c.pause().stop().restart().start().resume();
		// Idles for at most 5 s until both matches show, since the reload is asynchronous.
		for (long end = System.currentTimeMillis() + 5000; labels(lv).size() < 2 && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertEquals("[Alfa, Alpha]", labels(lv).toString());

		((EditText) a.findViewById(R.id.searchInput)).setText("zzz");
		a.findViewById(R.id.searchButton).performClick();
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(a.getString(R.string.noAppFound), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keywordSearchAndSearchAgain() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
		// "ALP" finds Alpha, so keyword matching ignores case.
		intent.putExtra("keyword", "ALP");
		SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		waitShown(a, R.id.result_layout);
		ListView lv = (ListView) a.findViewById(R.id.app_list);
		assertEquals("[Alpha]", labels(lv).toString());

		((EditText) a.findViewById(R.id.keyword_edit)).setText("eta");
		a.findViewById(R.id.btn_search).performClick();
		// A new search shows the loading spinner right away, before the results come back.
		assertEquals(View.VISIBLE, a.findViewById(R.id.loading_progress).getVisibility());
		waitShown(a, R.id.result_layout);
		assertEquals("[beta]", labels(lv).toString());
		assertOpensPermissions(open(a, lv, "beta"), "org.search.beta");
	}

	/**
	 * Assumes the list rows follow the order of permissionInfos, so index i in one is row i in the
	 * other.
	 */
	private static void pick(CustomAppActivity a, String permission) {
		ListView lv = (ListView) a.findViewById(R.id.permission_list);
		for (int i = 0; i < a.permissionInfos.size(); i++) {
			if (a.permissionInfos.get(i).name.equals(permission)) {
				lv.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void customSearchPickScanCancelOpen() {
		// Registers the three permissions with the package manager so the picker lists them; each
		// label and description is just the name.
		for (String name : new String[] {SMS, GPS, BOOT}) {
			PermissionInfo info = new PermissionInfo();
			info.name = name;
			info.nonLocalizedLabel = name;
			info.nonLocalizedDescription = name;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
		}
		CustomAppActivity a = Robolectric.setupActivity(CustomAppActivity.class);
		TextView status = (TextView) a.findViewById(R.id.status);
		pick(a, SMS);
		pick(a, GPS);
		pick(a, BOOT);
		// Picking BOOT twice clears it, leaving SMS and GPS; the scan keeps apps that request
		// both, so only beta, since Alpha and Sys lack GPS.
		pick(a, BOOT);
		a.findViewById(R.id.btn_scan).performClick();
		waitShown(a, R.id.result_layout);
		ListView results = (ListView) a.findViewById(R.id.app_list);
		assertEquals("[beta]", labels(results).toString());
		assertEquals(a.getString(R.string.status_search_done), status.getText().toString());
		assertOpensPermissions(open(a, results, "beta"), "org.search.beta");

		// Cancel hides the results, resets the status text and clears every selection.
		a.findViewById(R.id.btn_cancel).performClick();
		assertEquals(View.INVISIBLE, a.findViewById(R.id.result_layout).getVisibility());
		assertEquals(a.getString(R.string.status_add_permission), status.getText().toString());
		for (int i = 0; i < a.permissionInfos.size(); i++) {
			assertFalse(a.permissionInfos.get(i).selected);
		}

		// Resetting makes the next toast come from this scan alone; with nothing selected it finds
		// no app.
		ShadowToast.reset();
		a.findViewById(R.id.btn_scan).performClick();
		waitShown(a, R.id.result_layout);
		assertEquals(0, results.getAdapter().getCount());
		assertEquals(a.getString(R.string.search_nothing_found), ShadowToast.getTextOfLatestToast());
	}
}
