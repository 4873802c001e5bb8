/*
 * Tests of the general file browser, FileListActivity, over a tree on the emulated external
 * storage: apks holds sub, notes.txt, b.txt and sample.apk. The tests browse up and down, open an
 * APK and a text file, and check that the folder of the last opened APK is remembered. They also
 * delete and rename through the long-press menu and check how FileNameComparator orders names.
 * Rows are found by name through the adapter's FileEntry items, and the main looper is idled after
 * each click so that posted work runs.
 */
package com.gmail.heagoo.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gmail.heagoo.files.FileEntry;
import com.gmail.heagoo.files.FileNameComparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileListTest {

	private File root;
	private File apks;

	@Before
	public void makeTree() throws Exception {
		root = Environment.getExternalStorageDirectory();
		apks = new File(root, "apks");
		new File(apks, "sub").mkdirs();
		new File(apks, "notes.txt").createNewFile();
		new File(apks, "b.txt").createNewFile();
		InputStream in = getClass().getResourceAsStream("/sample.apk");
		OutputStream out = new FileOutputStream(new File(apks, "sample.apk"));
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		out.close();
		in.close();
	}

	private static List names(ListView lv) {
		List ls = new ArrayList();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			ls.add(((FileEntry) lv.getAdapter().getItem(i)).name);
		}
		return ls;
	}

	private static void click(ListView lv, String name) {
		// Resolves the name to its adapter position first; a missing name gives -1.
		shadowOf(lv).performItemClick(names(lv).indexOf(name));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(ListView lv, String name) {
		return lv.getAdapter().getView(names(lv).indexOf(name), null, lv);
	}

	@Test
	public void browsesOpensApkAndRemembersItsFolder() {
		FileListActivity activity = Robolectric.setupActivity(FileListActivity.class);
		TextView pathText = (TextView) activity.findViewById(R.id.pathText);
		ListView lv = (ListView) activity.findViewById(R.id.fileList);
		assertEquals(root.getPath(), pathText.getText().toString());

		click(lv, "apks");
		assertEquals(apks.getPath(), pathText.getText().toString());
		// ".." first, then folders, then files by name.
		assertEquals("[.., sub, b.txt, notes.txt, sample.apk]", names(lv).toString());

		// Only the APK row shows an icon and a size; the size view is gone on a text file.
		View apkRow = row(lv, "sample.apk");
		assertNotNull(((ImageView) apkRow.findViewById(R.id.fileIcon)).getDrawable());
		TextView size = (TextView) apkRow.findViewById(R.id.fileSize);
		assertEquals(View.VISIBLE, size.getVisibility());
		assertFalse(size.getText().toString().isEmpty());
		assertEquals(View.GONE, row(lv, "b.txt").findViewById(R.id.fileSize).getVisibility());

		click(lv, "sample.apk");
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ApkPermListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(new File(apks, "sample.apk").getPath(), opened.getData().getPath());

		// A non-APK file is handed to a viewer by MIME type, text/plain for .txt.
		click(lv, "notes.txt");
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("text/plain", viewer.getType());
		assertEquals(new File(apks, "notes.txt").getPath(), viewer.getData().getPath());

		click(lv, "..");
		assertEquals(root.getPath(), pathText.getText().toString());
		// Climbs at most 20 more levels until the path is "/".
		for (int i = 0; i < 20 && !"/".equals(pathText.getText().toString()); i++) {
			click(lv, "..");
		}
		assertEquals("/", pathText.getText().toString());

		// A fresh activity opens in apks, the folder of the last opened APK, not in "/" where
		// browsing ended.
		FileListActivity again = Robolectric.setupActivity(FileListActivity.class);
		assertEquals(apks.getPath(), ((TextView) again.findViewById(R.id.pathText)).getText().toString());
	}

	@Test
	public void namesSortTheSameWayRoundSymbolsBetweenTheCases() {
		List ls = new ArrayList();
		for (String name : new String[] {"B", "_", "a"}) {
			FileEntry e = new FileEntry();
			e.name = name;
			ls.add(e);
		}
		Collections.sort(ls, new FileNameComparator());
		List sorted = new ArrayList();
		for (Object e : ls) {
			sorted.add(((FileEntry) e).name);
		}
		// In plain character order uppercase letters sort before "_" and lowercase after it,
		// giving [B, _, a]; the comparator must ignore case, so "_" stays ahead of both letters.
		assertEquals("[_, a, B]", sorted.toString());
	}

	private static void longPressMenu(ListView lv, String name, int which) {
		// Laying out creates the child views; the child index equals the adapter position while
		// the list is at its top.
		lv.layout(0, 0, 480, 800);
		lv.getChildAt(names(lv).indexOf(name)).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu.getListView()).performItemClick(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deletesAndRenamesFromTheLongPressMenu() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("LastApkDirectory", apks.getPath()).commit();
		FileListActivity activity = Robolectric.setupActivity(FileListActivity.class);
		ListView lv = (ListView) activity.findViewById(R.id.fileList);

		// Menu entry 0 deletes the file from disk and from the list.
		longPressMenu(lv, "b.txt", 0);
		assertFalse(new File(apks, "b.txt").exists());
		assertFalse(names(lv).contains("b.txt"));

		longPressMenu(lv, "notes.txt", 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("sub");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("sub already exists", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(apks, "notes.txt").exists());

		longPressMenu(lv, "notes.txt", 1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("read.txt");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A free name renames the file on disk, and the list shows the new name.
		assertTrue(new File(apks, "read.txt").exists());
		assertFalse(new File(apks, "notes.txt").exists());
		assertTrue(names(lv).contains("read.txt"));
		assertFalse(names(lv).contains("notes.txt"));
	}
}
