package com.gmail.heagoo.apps;

import android.view.View;

/**
 * Posted to the UI thread after a load: it re-enables search, hides the progress bar and redraws
 * the list.
 */
final class RefreshRunnable implements Runnable {

  RefreshRunnable(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.searchBox.setEnabled(true);
    activity.searchButton.setEnabled(true);
    activity.progressLayout.setVisibility(View.GONE);
    activity.listView.requestFocus();
    activity.adapter.notifyDataSetChanged();
  }

  final AppListActivity activity;

}
