package com.gmail.heagoo.apps;

import android.view.View;
import android.widget.Toast;

import com.gmail.heagoo.pmaster.resources.StringIds;

/*
 * This listener is used for filtering the displaying applications, based on what keywords is
 * input by user.
 *
 */
final class SearchClickListener implements View.OnClickListener {

  SearchClickListener(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Surrounding spaces are trimmed, so a blank entry counts as empty.
    String keywords = activity.searchBox.getText().toString().trim();
    // An empty search with no active filter only shows a hint; filterApps still runs and lists
    // every app.
    if (activity.currentFilter.equals("") && keywords.equals("")) {
      Toast.makeText(activity, StringIds.noKeywords, Toast.LENGTH_SHORT).show();
    }
    activity.filterApps(keywords);
  }

  final AppListActivity activity;

}
