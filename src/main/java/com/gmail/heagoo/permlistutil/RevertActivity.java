package com.gmail.heagoo.permlistutil;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gmail.heagoo.pmaster.R;
import com.gmail.heagoo.pmaster.SettingActivity;

import java.io.File;

/**
 * Reverts a revised app: uninstall the revised package, then install the saved original APK.
 */
public class RevertActivity extends Activity implements View.OnClickListener {

	private String packageName;
	private String apkPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (SettingActivity.isFullScreen(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.revert);

		Intent i = getIntent();
		packageName = ApkIntents.getExtra(i, "packagePath");
		apkPath = ApkIntents.getExtra(i, "apkPath");
		((TextView) findViewById(R.id.revertPackage)).setText(packageName);
		((TextView) findViewById(R.id.revertApk)).setText(apkPath);

		findViewById(R.id.uninstallButton).setOnClickListener(this);
		findViewById(R.id.installButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.uninstallButton) {
			startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
		} else if (id == R.id.installButton) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(new File(apkPath)),
					"application/vnd.android.package-archive");
			startActivity(i);
		}
	}
}
