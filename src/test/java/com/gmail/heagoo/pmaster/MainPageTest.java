/*
 * Covers the main page in its two builds. The plain page's entries each start their own screen,
 * and the page hands over to the pro edition when that is installed. The public page shows the ad
 * banner and a remove-ads entry while no points are held; once points exist it hides the banner
 * and turns the entry into a support link. The permission removal screen is followed from its
 * progress state, through its background work, to its content.
 */
package com.gmail.heagoo.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gmail.heagoo.pmaster.publicv.AdvRemoveActivity;
import com.gmail.tank.utils.CoinActivity;

import net.wellemex.android.utils.YoumiPointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	/**
	 * Clicks the view with the given id and returns the class name of the activity it started; it
	 * throws a NullPointerException when nothing was started.
	 */
	private static String startedBy(Activity a, int entry) {
		a.findViewById(entry).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void mainPageEntriesOpenTheirScreens() {
		MainPageActivity a = Robolectric.setupActivity(MainPageActivity.class);
		int[] entries = {R.id.entery_installed, R.id.entery_system, R.id.entery_autorun, R.id.entery_sms,
				R.id.entery_gps, R.id.entery_custom, R.id.entery_files, R.id.entery_help};
		// Parallel to entries: the i-th id must open the i-th class.
		Class[] screens = {InstalledAppActivity.class, SystemAppActivity.class, AutoRunActivity.class,
				SMSAppActivity.class, GPSAppActivity.class, CustomAppActivity.class, ApkListActivity.class,
				HelpActivity.class};
		for (int i = 0; i < entries.length; i++) {
			assertEquals(screens[i].getName(), startedBy(a, entries[i]));
		}
	}

	@Test
	public void publicPageShowsTheBannerOrTheSupportEntry() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Every permission the manifest requests is granted before the public page is built.
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		Activity a = Robolectric.setupActivity(com.gmail.heagoo.pmaster.publicv.MainPageActivity.class);
		assertEquals(View.VISIBLE, a.findViewById(R.id.adViewLayout).getVisibility());
		assertEquals(AdvRemoveActivity.class.getName(), startedBy(a, R.id.remove_ad));

		// After 10 points are awarded a new page is set up, so the state is read fresh at creation
		// rather than expected to change on the open page.
		YoumiPointsManager.awardPoints(app, 10);
		a = Robolectric.setupActivity(com.gmail.heagoo.pmaster.publicv.MainPageActivity.class);
		assertEquals(View.GONE, a.findViewById(R.id.adViewLayout).getVisibility());
		TextView label = (TextView) a.findViewById(R.id.remove_ad).findViewById(R.id.button_label);
		assertEquals(app.getString(R.string.support_author), label.getText().toString());
		// With points held, the same remove_ad entry starts CoinActivity instead of
		// AdvRemoveActivity.
		assertEquals(CoinActivity.class.getName(), startedBy(a, R.id.remove_ad));
	}

	@Test
	public void mainPageRedirectsToTheProEdition() {
		Application app = RuntimeEnvironment.getApplication();
		String pro = app.getPackageName() + ".pro";
		PackageInfo pi = new PackageInfo();
		pi.packageName = pro;
		shadowOf(app.getPackageManager()).installPackage(pi);
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pro;
		ri.activityInfo.name = pro + ".MainActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pro), ri);
		// Setup alone triggers the hand-over: the page finishes, and its next started intent
		// targets the pro package.
		MainPageActivity a = Robolectric.setupActivity(MainPageActivity.class);
		assertTrue(a.isFinishing());
		assertEquals(pro, shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void reviseScreenStopsAtTheLicenceCheck() throws Exception {
		File apk = ApkPermTest.copySample(RuntimeEnvironment.getApplication().getCacheDir(), "sample.apk");
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.example.sample";
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pi.packageName;
		// Both source paths point at the copied sample, and the removal screen gets the package
		// only by the name passed in the intent.
		pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				com.gmail.heagoo.pmaster.publicv.PermissionRemoveActivity.class);
		intent.putExtra("packageName", pi.packageName);
		intent.putExtra("selectedPermissions", new ArrayList<String>(Arrays.asList("android.permission.CAMERA")));
		// The publicv class is assigned to the pmaster PermissionRemoveActivity type, so it must
		// be a subclass of it. Only create() runs, which leaves the screen in its progress state.
		PermissionRemoveActivity a = Robolectric.buildActivity(
				com.gmail.heagoo.pmaster.publicv.PermissionRemoveActivity.class, intent).create().get();
		View content = a.findViewById(R.id.content_layout);
		assertEquals(View.VISIBLE, a.findViewById(R.id.progress_layout).getVisibility());
		assertEquals(View.INVISIBLE, content.getVisibility());

		// Waits at most 10 seconds of wall time for the background work. It idles the main looper
		// so that results posted to it are delivered, and yields so the worker thread can run.
		long end = System.currentTimeMillis() + 10000;
		while (content.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertEquals(View.VISIBLE, content.getVisibility());
		assertFalse(a.processing);
		// No revised apk exists at revisedApkPath, yet the screen still shows its content and
		// clears processing.
		assertFalse(new File(a.revisedApkPath).exists());

		View tip = a.findViewById(R.id.help_tip_layout);
		// The help button toggles the tip between VISIBLE and INVISIBLE.
		a.findViewById(R.id.help_btn).performClick();
		assertEquals(View.VISIBLE, tip.getVisibility());
		a.findViewById(R.id.help_btn).performClick();
		assertEquals(View.INVISIBLE, tip.getVisibility());

		// Even with no file written, the remove button starts an install intent for revisedApkPath
		// with the apk MIME type.
		a.findViewById(R.id.btn_remove_permission).performClick();
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(a.revisedApkPath)), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
