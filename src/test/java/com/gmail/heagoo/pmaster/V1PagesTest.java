package com.gmail.heagoo.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class V1PagesTest {

	@Test
	public void reviseScreenStopsAtTheLicenceCheck() throws Exception {
		File apk = ApkPermTest.copySample(RuntimeEnvironment.getApplication().getCacheDir(), "sample.apk");
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.example.sample";
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pi.packageName;
		pi.applicationInfo.sourceDir = pi.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				com.gmail.heagoo.pmaster.publicv.PermissionRemoveActivity.class);
		intent.putExtra("packageName", pi.packageName);
		intent.putExtra("selectedPermissions", new ArrayList<String>(Arrays.asList("android.permission.CAMERA")));
		PermissionRemoveActivity a = Robolectric.buildActivity(
				com.gmail.heagoo.pmaster.publicv.PermissionRemoveActivity.class, intent).create().get();
		View content = a.findViewById(R.id.content_layout);
		assertEquals(View.VISIBLE, a.findViewById(R.id.progress_layout).getVisibility());
		assertEquals(View.INVISIBLE, content.getVisibility());

		long end = System.currentTimeMillis() + 10000;
		while (content.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertEquals(View.VISIBLE, content.getVisibility());
		assertFalse(a.processing);
		assertFalse(new File(a.revisedApkPath).exists());

		View tip = a.findViewById(R.id.help_tip_layout);
		a.findViewById(R.id.help_btn).performClick();
		assertEquals(View.VISIBLE, tip.getVisibility());
		a.findViewById(R.id.help_btn).performClick();
		assertEquals(View.INVISIBLE, tip.getVisibility());

		a.findViewById(R.id.btn_remove_permission).performClick();
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Uri.fromFile(new File(a.revisedApkPath)), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}
}
