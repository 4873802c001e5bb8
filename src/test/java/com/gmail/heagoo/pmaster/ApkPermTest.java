/*
 * Tests of the permission screen for one APK file and the remove flow that writes a new signed
 * APK. open() launches ApkPermListActivity on a file URI and waits until the background parse
 * either sets permissionAdapter or finishes the activity. A removal selects all permissions,
 * clicks INTERNET off and presses remove. That starts ApkPermRemoveActivity, which writes
 * PermMaster/permission_removed.apk on external storage; the output is checked with apksig and
 * read back through the package manager. copySample and waitFor are shared with the other test
 * classes.
 */
package com.gmail.heagoo.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.apksig.ApkVerifier;
import com.gmail.heagoo.pmaster.model.PermissionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ApkPermTest {

	/**
	 * Creates the folder if needed; REPLACE_EXISTING lets tests copy the same name again without
	 * failing.
	 */
	static File copySample(File dir, String name) throws Exception {
		dir.mkdirs();
		File apk = new File(dir, name);
		try (InputStream in = ApkPermTest.class.getResourceAsStream("/sample.apk")) {
			Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return apk;
	}

	/**
	 * Polls at most 500 times with 20 ms sleeps, about 10 s, idling the main looper each round so
	 * that callbacks posted by background work run. The condition is checked before the first
	 * idle, and the final assert fails the test if it never became true.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	static ApkPermListActivity open(File apk) throws Exception {
		final ApkPermListActivity a = Robolectric.buildActivity(ApkPermListActivity.class,
				new Intent().setData(Uri.fromFile(apk))).setup().get();
		// An unreadable file finishes the activity without an adapter, so either outcome ends the
		// wait.
		waitFor(() -> a.permissionAdapter != null || a.isFinishing());
		return a;
	}

	/**
	 * Searches every group and child for the name and clicks its flat position; it does not stop
	 * at the first match, so a name listed twice would be clicked twice.
	 */
	static void clickPermission(ApkPermListActivity a, String name) {
		ExpandableListView elv = (ExpandableListView) a.findViewById(R.id.permissionList);
		for (int g = 0; g < a.permissionAdapter.getGroupCount(); g++) {
			for (int c = 0; c < a.permissionAdapter.getChildrenCount(g); c++) {
				if (((PermissionItem) a.permissionAdapter.getChild(g, c)).name.equals(name)) {
					elv.performItemClick(null, elv.getFlatListPosition(
							ExpandableListView.getPackedPositionForChild(g, c)), 0);
				}
			}
		}
	}

	@Before
	public void mountStorage() {
		// The remove activity writes to external storage, which must report MEDIA_MOUNTED.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void selectAllButOneAndRemoveWritesSignedApkWithoutThem() throws Exception {
		File apk = copySample(RuntimeEnvironment.getApplication().getCacheDir(), "in.apk");
		ApkPermListActivity a = open(apk);
		assertEquals("Sample App", ((TextView) a.findViewById(R.id.apkLabel)).getText().toString());
		assertEquals(apk.getPath(), ((TextView) a.findViewById(R.id.apkPath)).getText().toString());
		assertNotNull(((ImageView) a.findViewById(R.id.appIcon)).getDrawable());
		ExpandableListView elv = (ExpandableListView) a.findViewById(R.id.permissionList);
		// The sample manifest requests CAMERA twice, as BinaryManifestTest shows, so 4 children
		// means each name appears once; every group must start expanded.
		int count = 0;
		for (int g = 0; g < a.permissionAdapter.getGroupCount(); g++) {
			assertTrue(elv.isGroupExpanded(g));
			count += a.permissionAdapter.getChildrenCount(g);
		}
		assertEquals(4, count);

		// Select all, then clicking INTERNET clears it, which leaves three selected for removal;
		// remove finishes this screen.
		a.findViewById(R.id.selectAllButton).performClick();
		clickPermission(a, "android.permission.INTERNET");
		a.findViewById(R.id.removeButton).performClick();
		assertTrue(a.isFinishing());
		Intent remove = shadowOf(a).getNextStartedActivity();
		assertEquals(ApkPermRemoveActivity.class.getName(), remove.getComponent().getClassName());

		// Not installed: the installer is asked for the new APK
		final ApkPermRemoveActivity r = Robolectric.buildActivity(ApkPermRemoveActivity.class, remove)
				.setup().get();
		// With the package not installed, the activity writes the APK, asks the installer to view
		// it and finishes.
		waitFor(() -> r.isFinishing());
		File out = new File(Environment.getExternalStorageDirectory(), "PermMaster/permission_removed.apk");
		Intent install = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(out), install.getData());
		// The written APK must carry a signature that apksig accepts.
		assertTrue(new ApkVerifier.Builder(out).build().verify().isVerified());
		PackageInfo info = r.getPackageManager().getPackageArchiveInfo(out.getPath(),
				PackageManager.GET_PERMISSIONS);
		// The platform adds POST_NOTIFICATIONS for old targets
		assertEquals(Arrays.asList("android.permission.INTERNET", "android.permission.POST_NOTIFICATIONS"),
				Arrays.asList(info.requestedPermissions));

		// Installed: the result screen shows
		PackageInfo installed = new PackageInfo();
		// Registers a package under the sample's package name, so a second run with the same
		// intent takes the installed path: the result layout shows and the activity stays open.
		installed.packageName = "com.example.sample";
		shadowOf(r.getPackageManager()).installPackage(installed);
		final ApkPermRemoveActivity shown = Robolectric.buildActivity(ApkPermRemoveActivity.class, remove)
				.setup().get();
		waitFor(() -> shown.findViewById(R.id.resultLayout).getVisibility() == View.VISIBLE);
		assertFalse(shown.isFinishing());
	}

	@Test
	public void removeWithNothingSelectedToastsAndStays() throws Exception {
		ApkPermListActivity a = open(copySample(RuntimeEnvironment.getApplication().getCacheDir(), "in.apk"));
		// With nothing selected, remove only shows a toast: the screen stays and no activity
		// starts.
		a.findViewById(R.id.removeButton).performClick();
		assertEquals(a.getString(R.string.noPermissionSelected), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void unreadableFileIsToldAndCloses() throws Exception {
		File bad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.apk");
		try (FileOutputStream out = new FileOutputStream(bad)) {
			// Text bytes are not a zip, so parsing fails and the activity reports apkNotReadable
			// and closes.
			out.write("not an apk".getBytes());
		}
		ApkPermListActivity a = open(bad);
		assertEquals(a.getString(R.string.apkNotReadable), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}
}
