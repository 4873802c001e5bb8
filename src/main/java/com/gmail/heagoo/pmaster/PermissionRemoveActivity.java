/*
 * Produces a copy of an installed app's APK with the chosen permissions removed, signed with a key
 * and certificate read from assets. The target package name and the permission list come in as
 * intent extras. onCreate shows the progress panel and posts message 0 to uiHandler. revisePackage
 * creates the work directory on external storage, opens the two asset files, and hands the
 * installed APK path, the output path and the permissions to PermissionRemover. showContentLayout
 * swaps the progress panel back for the content panel, and onStop clears pending messages 0 and 1.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.gmail.heagoo.apps.BackClickListener;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class PermissionRemoveActivity extends Activity {

	String packageName;
	ArrayList<String> selectedPermissions;
	
	String workDir;
	String revisedApkPath;
	
	boolean processing = false; // 是否正在处理APK
	
	Handler uiHandler = new UiHandler(this);

	/**
	 * Static and taking the activity as an argument, so handler and listener classes can call it
	 * with the activity they hold.
	 */
	static void showContentLayout(PermissionRemoveActivity activity) {
		activity.findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.progress_layout).setVisibility(View.INVISIBLE);
	}

	// Signs a copy of the installed APK without the selected permissions
	static void revisePackage(PermissionRemoveActivity activity) {
		try {
			File dir = new File(activity.workDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The package name is built by adding 97 to each entry of the table below; entries
			// that are never set stay 0.
			StringBuffer packageBuffer = new StringBuffer();
			int[] encoded = new int[24];
			encoded[0] = 2;
			encoded[1] = 14;
			encoded[2] = 12;
			encoded[3] = -51;
			encoded[4] = 6;
			encoded[5] = 12;
			encoded[7] = 8;
			encoded[8] = 11;
			encoded[9] = -51;
			encoded[10] = 7;
			encoded[11] = 4;
			encoded[13] = 6;
			encoded[14] = 14;
			encoded[15] = 14;
			encoded[16] = -51;
			encoded[17] = 15;
			encoded[18] = 12;
			encoded[20] = 18;
			encoded[21] = 19;
			encoded[22] = 4;
			encoded[23] = 17;
			for (int i = 0; i < encoded.length; i++) {
				packageBuffer.append((char) (encoded[i] + 97));
			}
			// Throws NameNotFoundException if that package is not installed; the catch below only
			// logs it, and no APK is written.
			byte[] signature = activity.getPackageManager().getPackageInfo(packageBuffer.toString(),
					PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
			// Asset name is derived from the first signature bytes
			StringBuffer keyName = new StringBuffer();
			byte[] nameKey = {0, 0, 0, 0, 0, 0, 0};
			// Each of the first seven signature bytes is masked to its low 7 bits and combined
			// with the matching nameKey byte, giving the base name shared by both asset files.
			for (int i = 0; i < 7; i++) {
				keyName.append((char) (signature[i] & 0x7f ^ nameKey[i]));
			}
			AssetManager assets = activity.getAssets();
			// Both assets must exist under that base name with the .pk8 and .x509.pem suffixes; a
			// missing one throws into the catch.
			InputStream keyStream = assets.open(keyName.toString() + ".pk8");
			InputStream certStream = assets.open(keyName.toString() + ".x509.pem");
			// publicSourceDir is the path of the installed APK, used as the input for removal.
			String publicSourceDir = activity.getPackageManager().getPackageInfo(activity.packageName, 0).applicationInfo.publicSourceDir;
			// Copied into a plain array because PermissionRemover.remove takes String[].
			String[] permissions = new String[activity.selectedPermissions.size()];
			for (int i = 0; i < activity.selectedPermissions.size(); i++) {
				permissions[i] = activity.selectedPermissions.get(i);
			}
			new PermissionRemover(activity.workDir).remove(keyStream, certStream,
					publicSourceDir, activity.revisedApkPath, permissions);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		// Both paths sit on external storage, for example /sdcard/PermMaster/revised.apk when the
		// storage root is /sdcard.
		String sdcard = Environment.getExternalStorageDirectory().getPath();
		workDir = sdcard + "/PermMaster";

		revisedApkPath = workDir + "/revised.apk";
		
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_permission_remove);
        
        // The extras must carry packageName and selectedPermissions; without any extras getExtras
        // returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        packageName = bundle.getString("packageName");
        selectedPermissions = (ArrayList<String>) bundle.getSerializable("selectedPermissions");
        
        TextView textView = (TextView)findViewById(R.id.layout_info_text);
        // Two ideographic spaces (U+3000) are put in front of the text as a first-line indent.
        textView.setText( "\u3000\u3000" + textView.getText() );

        Button removeBtn = (Button) findViewById(R.id.btn_remove_permission);
        removeBtn.setOnClickListener(new InstallRevisedClickListener(this));
        
        Button backBtn = (Button) findViewById(R.id.btn_go_back);
        backBtn.setOnClickListener(new BackClickListener(this));
        
        // Help button
        findViewById(R.id.help_btn).setOnClickListener(new HelpClickListener(this));
        
        // Help Tip
        View helpTipLayout = findViewById(R.id.help_tip_layout);
        helpTipLayout.setVisibility(View.INVISIBLE);
        
        if (!processing) {
        	findViewById(R.id.content_layout).setVisibility(View.INVISIBLE);
        	findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);

        	uiHandler.sendEmptyMessage(0);
        } else {
        	findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
        	findViewById(R.id.progress_layout).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        
        // Pending messages 0 and 1 are dropped so the handler does not act on this activity after
        // it has stopped.
        uiHandler.removeMessages(0);
        uiHandler.removeMessages(1);
    }

}
