/*
 * Checks the list of revised apps. Rows stored through RevisedAppDao appear only for packages that
 * are installed and signed with the certificate literal taken from the loader's source. A refresh
 * from the menu adds installed non-system apps that carry that certificate. The tests also drive
 * the row dialog, the context menu, the one-time tip toast and the revert screen. setUp installs
 * four packages with chosen signatures and flags, and each test stores its rows before opening the
 * activity, because loading starts during setup.
 */
package com.gmail.heagoo.pmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuBuilder;
import com.gmail.heagoo.apps.AppAdapter;
import com.gmail.heagoo.apps.AppInfo;
import com.gmail.heagoo.permlistutil.RevertActivity;
import com.gmail.heagoo.permlistutil.db.RevisedApp;
import com.gmail.heagoo.permlistutil.db.RevisedAppDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class RevisedAppActivityTest {

	/**
	 * Hex text of the certificate that the loader matches against, read in setUp.
	 */
	private String cert;
	/**
	 * Path of an existing empty temp file, used as the stored apk of each revised row.
	 */
	private String apk;

	@Before
	public void setUp() throws Exception {
		// The certificate the loader names, read from its source.
		String src = new String(Files.readAllBytes(Paths.get(
				"src/main/java/com/gmail/heagoo/pmaster/loader/PermlistAppLoader.java")), "UTF-8");
		// Takes the first double-quoted lowercase hex literal that starts with 3082. The source
		// path is resolved from the working directory, and group(1) throws IllegalStateException
		// if find matched nothing.
		Matcher m = Pattern.compile("\"(3082[0-9a-f]+)\"").matcher(src);
		m.find();
		cert = m.group(1);
		// every installed package is signed, this one too
		install(RuntimeEnvironment.getApplication().getPackageName(), "00", 0);
		install("com.a.revised", cert, 0);
		// A signature of just 3082 differs from cert, so com.b.other fails the certificate check;
		// com.c.system carries cert but is flagged as a system app.
		install("com.b.other", "3082", 0);
		install("com.c.system", cert, ApplicationInfo.FLAG_SYSTEM);
		apk = File.createTempFile("orig", ".apk").getPath();
	}

	private void install(String pkg, String signature, int flags) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.flags = flags;
		pi.signatures = new Signature[] { new Signature(signature) };
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
	}

	private void store(String pkg, String time, String path) {
		RevisedApp r = new RevisedApp();
		r.packageName = pkg;
		r.revisedTime = time;
		r.apkPath = path;
		// A new DAO is opened and closed for each row, so every row is written before the activity
		// reads them.
		RevisedAppDao dao = new RevisedAppDao(RuntimeEnvironment.getApplication());
		dao.insert(r);
		dao.close();
	}

	private static List<AppInfo> shown(RevisedAppActivity a) throws Exception {
		ListView list = (ListView) a.findViewById(R.id.appListView);
		// Polls up to 200 times with 10 ms sleeps, about two seconds, while the progress layout is
		// visible, idling the main looper each time. If loading outlasts that, the adapter's
		// current snapshot is returned anyway.
		for (int i = 0; i < 200 && a.findViewById(R.id.progressLayout).getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((AppAdapter) list.getAdapter()).snapshotApps();
	}

	private RevisedAppActivity open() {
		// setup() runs the full create, start and resume sequence, so both loading and the resume
		// tip begin here.
		return Robolectric.buildActivity(RevisedAppActivity.class).setup().get();
	}

	@Test
	public void listsStoredInstalledAppsWithTheNamedCertificate() throws Exception {
		store("com.a.revised", "2024-01-02 03:04:05", apk);
		store("com.b.other", "2024-01-02 03:04:05", apk);
		store("com.gone", "2024-01-02 03:04:05", apk);
		RevisedAppActivity a = open();
		List<AppInfo> apps = shown(a);
		// Of the three rows, com.b.other fails the certificate check and com.gone is not
		// installed, which leaves only com.a.revised.
		assertEquals(1, apps.size());
		assertEquals("com.a.revised", apps.get(0).packageName);
		ListView list = (ListView) a.findViewById(R.id.appListView);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Revised: 2024-01-02 03:04:05",
				((TextView) row.findViewById(R.id.appStatus)).getText().toString());
	}

	@Test
	public void refreshAddsInstalledNonSystemAppsWithTheCertificate() throws Exception {
		RevisedAppActivity a = open();
		assertTrue(shown(a).isEmpty());
		MenuBuilder menu = new MenuBuilder(a);
		a.onCreateOptionsMenu(menu);
		assertEquals(1, menu.size());
		a.onOptionsItemSelected(menu.getItem(0));
		List<AppInfo> apps = shown(a);
		// The single menu item is the refresh. The own package (signature 00) and com.b.other lack
		// the certificate, and com.c.system is a system app, so only com.a.revised is added.
		assertEquals(1, apps.size());
		assertEquals("com.a.revised", apps.get(0).packageName);
	}

	@Test
	public void actionDialogRowsAct() throws Exception {
		store("com.a.revised", "t", apk);
		RevisedAppActivity a = open();
		shown(a);
		int[] rows = { R.id.revertTo, R.id.uninstall, R.id.appMarket, R.id.appSettings };
		String[] expected = { RevertActivity.class.getName(), Intent.ACTION_DELETE, "market://details?id=com.a.revised",
				"android.settings.APPLICATION_DETAILS_SETTINGS" };
		ListView list = (ListView) a.findViewById(R.id.appListView);
		for (int i = 0; i < rows.length; i++) {
			// Each pass clicks row 0 to open a new action dialog, because every row click closes
			// the dialog it came from.
			list.performItemClick(null, 0, 0);
			ShadowDialog.getLatestDialog().findViewById(rows[i]).performClick();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			Intent in = shadowOf(a).getNextStartedActivity();
			// The revert row is matched by component, the market row by its data URI, and the
			// uninstall and settings rows by their actions.
			String got = in.getComponent() != null ? in.getComponent().getClassName()
					: i == 2 ? in.getDataString() : in.getAction();
			assertEquals(expected[i], got);
		}
	}

	@Test
	public void contextMenuActs() throws Exception {
		store("com.a.revised", "t", apk);
		RevisedAppActivity a = open();
		shown(a);
		ContextMenuBuilder menu = new ContextMenuBuilder(a);
		ListView list = (ListView) a.findViewById(R.id.appListView);
		a.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(null, 0, 0));
		assertEquals(4, menu.size());
		String[] expected = { Intent.ACTION_DELETE, RevertActivity.class.getName(),
				"android.settings.APPLICATION_DETAILS_SETTINGS", Intent.ACTION_VIEW };
		for (int i = 0; i < 4; i++) {
			// Item ids are taken to be 1 to 4, in the order uninstall, revert, settings, view.
			menu.performIdentifierAction(i + 1, 0);
			Intent in = shadowOf(a).getNextStartedActivity();
			assertEquals(expected[i], in.getComponent() != null ? in.getComponent().getClassName() : in.getAction());
		}
	}

	@Test
	public void tipShowsOnFirstResumeOnly() {
		open();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.revisedAppTip),
				ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// A second activity shows no toast, so the first-resume flag outlives the activity
		// instance.
		open();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void revertScreenAsksToUninstallAndInstallOrToastsWhenApkIsMissing() throws Exception {
		store("com.a.revised", "t", apk);
		RevisedAppActivity a = open();
		AppInfo app = shown(a).get(0);
		a.openRevertScreen(app);
		Intent in = shadowOf(a).getNextStartedActivity();
		RevertActivity r = Robolectric.buildActivity(RevertActivity.class, in).setup().get();
		r.findViewById(R.id.uninstallButton).performClick();
		Intent del = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, del.getAction());
		assertEquals("package:com.a.revised", del.getDataString());
		r.findViewById(R.id.installButton).performClick();
		Intent inst = shadowOf(r).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", inst.getType());
		// The install intent has the package-archive MIME type, and its data path is the stored
		// apk path.
		assertEquals(apk, inst.getData().getPath());

		app.sourceDir = apk + ".missing";
		ShadowToast.reset();
		// With sourceDir pointing at a file that does not exist, openRevertScreen starts nothing
		// and toasts apkNotFound.
		a.openRevertScreen(app);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(a.getString(R.string.apkNotFound), ShadowToast.getTextOfLatestToast());
	}
}
