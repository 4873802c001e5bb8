package com.gmail.heagoo.pmaster;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.gmail.heagoo.pmaster.model.AppItem;

import java.io.File;

/**
 * Opens the permission list of the clicked result.
 */
class AppSelectListener implements AdapterView.OnItemClickListener {

	private CustomAppActivity activity;

	AppSelectListener(CustomAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		synchronized (activity) {
			AppItem item = (AppItem) activity.results.get(position);
			Intent intent = new Intent(activity, ApkPermListActivity.class);
			intent.setData(Uri.fromFile(new File(item.sourceDir)));
			activity.startActivity(intent);
		}
	}
}
