/*
 * Robolectric tests of the APK browser: each test builds folders and APK copies on the emulated
 * external storage, launches ApkListActivity and drives its list, favourite icon and lifecycle.
 * The checks read the path label, the row texts and the intents it starts. APK labels are filled
 * in off the UI thread, so the tests poll with ApkPermTest.waitFor, which also idles the main
 * looper. The second test swaps the activity's entries list while holding the activity's monitor,
 * so that a rescan overlaps a load that is already running.
 */
package com.gmail.heagoo.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gmail.heagoo.pmaster.model.FileEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ApkListActivityTest {

	/**
	 * Builds a fresh row from the adapter instead of reading a laid-out child, so it works even
	 * though the list was never measured; position 0 is the ".." row.
	 */
	static String rowText(ApkListActivity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.apkList);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.fileName))
				.getText().toString();
	}

	@Test
	public void browsesToApkWithLabelOpensItAndStartsInFavouriteFolder() throws Exception {
		File top = Environment.getExternalStorageDirectory();
		File apks = new File(top, "apks");
		// sample.apk carries the label "Sample App"; bare.apk has neither label nor icon, so it
		// tests the fallback row.
		ApkPermTest.copySample(apks, "sample.apk");
		try (InputStream in = getClass().getResourceAsStream("/bare.apk")) {
			Files.copy(in, new File(apks, "bare.apk").toPath());
		}
		// With sub, the apks listing has four rows: "..", sub, bare.apk, sample.apk; folders come
		// before files, as the asserts on rows 1 to 3 show.
		new File(apks, "sub").mkdirs();
		final ApkListActivity a = Robolectric.setupActivity(ApkListActivity.class);
		assertEquals(top.getAbsolutePath(), ((TextView) a.findViewById(R.id.pathText)).getText().toString());
		ListView list = (ListView) a.findViewById(R.id.apkList);
		assertEquals("..", rowText(a, 0));
		assertEquals("apks", rowText(a, 1));

		// Enters apks; the arguments are view, position and id.
		list.performItemClick(null, 1, 1);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("sub", rowText(a, 1));
		// The label arrives from the background loader, so wait until entry 3 has it before
		// reading the row.
		ApkPermTest.waitFor(() -> "Sample App".equals(((FileEntry) a.entries.get(3)).label));
		assertEquals("Sample App", rowText(a, 3));
		// an APK with no label nor icon keeps its file name and the APK placeholder
		assertEquals("", ((FileEntry) a.entries.get(2)).label);
		assertEquals("bare.apk", rowText(a, 2));
		View bare = list.getAdapter().getView(2, null, list);
		assertEquals(R.drawable.apk_file,
				shadowOf(((ImageView) bare.findViewById(R.id.fileIcon)).getDrawable()).getCreatedFromResId());

		// Marks the current folder, apks, as favourite; the icon switches to favorite_on and a
		// fresh activity then opens in apks.
		ImageView favourite = (ImageView) a.findViewById(R.id.favoriteIcon);
		favourite.performClick();
		assertEquals(R.drawable.favorite_on, shadowOf(favourite.getDrawable()).getCreatedFromResId());

		// Clicking the labelled APK opens ApkPermListActivity with a file URI to it.
		list.performItemClick(null, 3, 3);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(ApkPermListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(Uri.fromFile(new File(apks, "sample.apk")), open.getData());

		ApkListActivity next = Robolectric.setupActivity(ApkListActivity.class);
		assertEquals(apks.getPath(), ((TextView) next.findViewById(R.id.pathText)).getText().toString());
		// Clicking the icon again turns the favourite off; after going up with "..", a third fresh
		// activity starts at the storage root.
		next.findViewById(R.id.favoriteIcon).performClick();
		((ListView) next.findViewById(R.id.apkList)).performItemClick(null, 0, 0);
		assertEquals(top.getAbsolutePath(), next.pathText.getText().toString());
		assertEquals(top.getAbsolutePath(), Robolectric.setupActivity(ApkListActivity.class)
				.pathText.getText().toString());
	}

	@Test
	public void rescanWhileLoadingKeepsEachLabelOnItsApk() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "apks");
		ApkPermTest.copySample(dir, "b.apk");
		// Stores the favourite folder directly, so the activity opens in apks with rows "..",
		// b.apk.
		RuntimeEnvironment.getApplication().getSharedPreferences("favorite", 0).edit()
				.putString("directory", dir.getPath()).commit();
		ActivityController<ApkListActivity> c = Robolectric.buildActivity(ApkListActivity.class).setup();
		final ApkListActivity a = c.get();
		ApkPermTest.waitFor(() -> "Sample App".equals(((FileEntry) a.entries.get(1)).label));

		// a loader copies the listing, then the screen comes back with a.apk added before b.apk
		final CountDownLatch copied = new CountDownLatch(1);
		// Replaces entries with a copy whose iterator() releases the latch, so the test knows when
		// a loader has started walking the old listing.
		synchronized (a) {
			a.entries = new ArrayList(a.entries) {
				@Override
				public Iterator iterator() {
					copied.countDown();
					return super.iterator();
				}
			};
		}
		try (InputStream in = getClass().getResourceAsStream("/bare.apk")) {
			Files.copy(in, new File(dir, "a.apk").toPath());
		}
		// The activity is a Runnable; running it on its own thread is the loader that copies the
		// listing.
		Thread loader = new Thread(a);
		loader.start();
		copied.await();
		// While the activity's monitor is held, pause and resume rescan the folder, which now
		// lists a.apk at row 1 and moves b.apk to row 2.
		synchronized (a) {
			c.pause().resume();
		}
		loader.join();
		// The loader that copied the old list must not put b.apk's label on row 1; the label must
		// end up on entry 2.
		assertNotEquals("Sample App", ((FileEntry) a.entries.get(1)).label);
		ApkPermTest.waitFor(() -> "Sample App".equals(((FileEntry) a.entries.get(2)).label));
		assertEquals("a.apk", rowText(a, 1));
	}
}
