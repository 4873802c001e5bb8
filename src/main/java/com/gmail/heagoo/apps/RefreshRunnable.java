package com.gmail.heagoo.apps;

import android.view.View;

import java.util.List;

/**
 * Posted to the UI thread after a load: it gives the loaded apps to the adapter, re-enables search,
 * hides the progress bar and redraws the list.
 */
final class RefreshRunnable implements Runnable {

  RefreshRunnable(AppListActivity activity, List apps) {
    this.activity = activity;
    this.apps = apps;
  }

  @Override
  public void run() {
    activity.adapter.replaceApps(apps);
    activity.searchBox.setEnabled(true);
    activity.searchButton.setEnabled(true);
    activity.progressLayout.setVisibility(View.GONE);
    activity.listView.requestFocus();
    activity.adapter.notifyDataSetChanged();
  }

  final AppListActivity activity;
  final List apps;

}
