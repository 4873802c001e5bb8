/*
 * Home screen: a set of entries, each an icon and label that launches an activity, plus exit and
 * help buttons and an options menu. setupEntry wires each entry. The ops manager row is hidden
 * when unsupported. The revised apps entry opens its activity only when PackageChecker accepts
 * this package name; otherwise it gets a MainPageClickListener. A PermListManager is created at
 * the end of onCreate and follows pause, resume and destroy.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gmail.heagoo.permlistutil.PackageChecker;
import com.gmail.heagoo.permlistutil.PermListManager;
import com.gmail.heagoo.pmaster.resources.DrawableIds;
import com.gmail.heagoo.pmaster.resources.LayoutIds;
import com.gmail.heagoo.pmaster.resources.MenuIds;
import com.gmail.heagoo.pmaster.resources.StringIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

public class MainActivity extends Activity implements View.OnClickListener {

	private PermListManager permListManager;

	/**
	 * Fills the entry layout found by layoutId with an icon and label; a null class leaves it
	 * without a launch listener so the caller can attach its own.
	 */
	private void setupEntry(int layoutId, int imageId, int textId, Class<?> clazz) {
	    LinearLayout layout = (LinearLayout) findViewById(layoutId);
	    ImageView icon = (ImageView) layout.findViewById(ViewIds.entryIcon);
	    icon.setImageResource(imageId);

	    TextView text = (TextView) layout.findViewById(ViewIds.entryText);
	    text.setText(textId);

	    if (clazz != null) {
	        layout.setOnClickListener(new LaunchActivityListener(this, clazz));
	    }
	}

	/**
	 * Static helper taking the activity explicitly; confirming is handled by
	 * RateProListener.
	 */
	static void showRevisedAppDialog(MainActivity activity) {
	    // Uses the light Holo theme; the cancel button has no listener, so it only dismisses the
	    // dialog.
	    new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
	            .setTitle(StringIds.revisedAppDialogTitle)
	            .setMessage(StringIds.revisedAppDialogMessage)
	            .setPositiveButton(StringIds.revisedAppDialogConfirm, new RateProListener(activity))
	            .setNegativeButton(android.R.string.cancel, null)
	            .show();
	}
	
	/**
	 * In the free edition, starts the pro edition instead when it is installed.
	 * @return true when the pro edition was started
	 */
	static boolean checkRedirect(Activity activity) {
		// A package that PackageChecker accepts never redirects; otherwise, for a package "x.y"
		// the launch intent of "x.y.pro" is looked up, and null means it is not installed or has
		// no launcher activity.
		if (PackageChecker.isValid(activity.getPackageName())) {
			return false;
		}
		Intent i = activity.getPackageManager().getLaunchIntentForPackage(
				activity.getPackageName() + ".pro");
		if (i == null) {
			return false;
		}
		activity.startActivity(i);
		return true;
	}

	@Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.exitButton) {
            // Ends this app's own process at once, without going through the normal activity
            // finish and destroy callbacks.
            Process.killProcess(Process.myPid());
        }
        else if (id == ViewIds.helpButton) {
            Intent i = new Intent(this, HelpActivity.class);
            startActivity(i);
        }
    }
  
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (SettingActivity.isFullScreen(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(LayoutIds.main);

        setupEntry(ViewIds.allAppsEntry, DrawableIds.allAppsIcon,
                StringIds.allApps, AllAppActivity.class);
        setupEntry(ViewIds.permissionsEntry, DrawableIds.permissionsIcon,
                StringIds.permissions, PermissionSelectActivity.class);
        setupEntry(ViewIds.apkFilesEntry, DrawableIds.apkFilesIcon,
                StringIds.apkFiles, FileListActivity.class);
        setupEntry(ViewIds.settingsEntry, DrawableIds.settingsIcon,
                StringIds.settings, SettingActivity.class);

        // When OpsManagerActivity reports no support, the whole row is hidden, not just the entry.
        if (OpsManagerActivity.isSupported()) {
            setupEntry(ViewIds.opsManagerEntry, DrawableIds.opsManagerIcon,
                    StringIds.opsManager, OpsManagerActivity.class);
        } else {
            findViewById(ViewIds.opsManagerRow).setVisibility(View.GONE);
        }

        if (PackageChecker.isValid(getPackageName())) {
            setupEntry(ViewIds.revisedAppsEntry, DrawableIds.revisedAppsIcon,
                    StringIds.revisedApps, RevisedAppActivity.class);
        }
        else {
            // The entry still gets its icon and label, but with a null class it has no launch
            // listener, so its click goes to MainPageClickListener instead.
            setupEntry(ViewIds.revisedAppsEntry, DrawableIds.revisedAppsIcon,
                    StringIds.revisedApps, null);
            LinearLayout revisedApp = (LinearLayout)findViewById(ViewIds.revisedAppsEntry);
            revisedApp.setOnClickListener(new MainPageClickListener(this));
        }

        findViewById(ViewIds.exitButton).setOnClickListener(this);
        findViewById(ViewIds.helpButton).setOnClickListener(this);
        permListManager = PermListManager.create(this, ViewIds.managerContainer);
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.main, menu);
        return true;
    }

	@Override
	public void onDestroy() {
		permListManager.destroy();

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // The super call's result is ignored, and every item, whether matched or not, is reported
	    // as handled.
	    super.onOptionsItemSelected(item);

	    int id = item.getItemId();
	    if (id == ViewIds.menuHelp) {
	        Intent i = new Intent(this, HelpActivity.class);
	        startActivity(i);
	    }
	    else if (id == ViewIds.menuSettings) {
	        Intent i = new Intent(this, SettingActivity.class);
	        startActivity(i);
	    }

	    return true;
	}

	@Override
	public void onPause() {
		permListManager.pause();

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		permListManager.resume();
	}
}
