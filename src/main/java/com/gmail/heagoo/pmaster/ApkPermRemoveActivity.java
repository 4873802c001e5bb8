/*
 * Rewrites an APK without the chosen permissions by handing PermissionRemover the bundled test key
 * and certificate, then offers to install the result. onCreate reads the path, package name and
 * permission list from the extras, sets the output to permission_removed.apk in the work folder
 * and starts RemoveThread. removePermissions sends handler message 0 on success or 1 on failure.
 * showResult installs at once when the original package is absent, otherwise it reveals the result
 * panel with its uninstall and install buttons.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gmail.heagoo.apps.BackClickListener;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class ApkPermRemoveActivity extends Activity {
	
	String apkPath;
	ArrayList selectedPermissions;
	String outputPath;
	
	Handler handler;
	String packageName;

	final void installApk() {
		// Names the platform package installer activity explicitly and tags outputPath with the
		// APK MIME type.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(outputPath)),
				"application/vnd.android.package-archive");
		intent.setClassName("com.android.packageinstaller",
				"com.android.packageinstaller.PackageInstallerActivity");
		startActivity(intent);	
	}

	// Removes the selected permissions and writes the re-signed APK
	static void removePermissions(ApkPermRemoveActivity activity) {
		// Copies the list into a String array; every element must be a String or the cast throws.
		String[] permissions = new String[activity.selectedPermissions.size()];
		for (int i = 0; i < activity.selectedPermissions.size(); i++) {
			permissions[i] = (String) activity.selectedPermissions.get(i);
		}
		try {
			AssetManager assets = activity.getAssets();
			// Failure to open either asset lands in the catch and sends message 1.
			InputStream keyStream = assets.open("testkey.pk8");
			InputStream certStream = assets.open("testkey.x509.pem");
			new PermissionRemover(getWorkDir()).remove(keyStream, certStream,
					activity.apkPath, activity.outputPath, permissions);
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1);
		}
	}

    static String getWorkDir() {
        // Returns the PermMaster folder under external storage, creating it when absent.
        String folderPath = Environment.getExternalStorageDirectory().getPath() + "/PermMaster";
        File directory = new File(folderPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return folderPath;
    }

	// Asks the system to uninstall the original package
	static void uninstallApp(ApkPermRemoveActivity activity) {
		// A "package:" Uri with ACTION_DELETE hands packageName to the system uninstall flow.
		Uri uri = Uri.fromParts("package", activity.packageName, null);
		activity.startActivity(new Intent(Intent.ACTION_DELETE, uri));
	}

	// Shows the result if the package is installed, otherwise installs the new APK
	static void showResult(ApkPermRemoveActivity activity) {
		try {
			// Throws NameNotFoundException when the package is not installed, which selects the
			// install branch.
			activity.getPackageManager().getPackageInfo(activity.packageName, 0);
			// setFlags(0, mask) clears only KEEP_SCREEN_ON, set in onCreate, once the work is
			// done.
			activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			activity.findViewById(IdRes.progressLayout).setVisibility(View.INVISIBLE);
			activity.findViewById(IdRes.resultLayout).setVisibility(View.VISIBLE);
		} catch (PackageManager.NameNotFoundException e) {
			activity.installApk();
			activity.finish();
		}
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keep screen on, no titlebar, fullscreen mode
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutRes.apkPermRemove);

        TextView infoText = (TextView)findViewById(IdRes.infoText);
        // Two ideographic spaces (U+3000) indent the first line of the info text.
        infoText.setText("\u3000\u3000"+infoText.getText());

        // Hidden until showResult reveals it.
        findViewById(IdRes.resultLayout).setVisibility(View.INVISIBLE);

        // Listener for 'uninstall' button
        findViewById(IdRes.uninstallButton).setOnClickListener(
                new UninstallClickListener(this));

        // Listener for 'close' button
        findViewById(IdRes.closeButton).setOnClickListener(new BackClickListener(this));         

        // Listener for 'install' button
        findViewById(IdRes.installButton).setOnClickListener(new InstallClickListener(this));         

        // Get information that the calling activity passed to this one    
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        
        // Keys match those ApkPermListActivity.removeSelected puts in the bundle.
        packageName = bundle.getString("packageName");
        apkPath = bundle.getString("apkPath");        
        selectedPermissions = (ArrayList)bundle.getSerializable("selectedPermissions");
        
        // Output APK path
        outputPath = getWorkDir() + "/permission_removed.apk";
        
        // The handler is set before the worker starts, since the worker reports to it.
        handler = new RemoveResultHandler(this);
        
        // Started last, after outputPath and handler are set.
        RemoveThread worker = new RemoveThread(this);
        worker.start();
	}
}
