package com.gmail.heagoo.pmaster;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Opens the installer for the revised APK.
 */
class InstallRevisedClickListener implements View.OnClickListener {

	private PermissionRemoveActivity activity;

	InstallRevisedClickListener(PermissionRemoveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(activity.revisedApkPath)),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
