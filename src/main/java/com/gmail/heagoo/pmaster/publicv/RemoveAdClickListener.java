/*
 * Spends the activity's requiredPoints through the points manager, then calls
 * AdvRemoveActivity.checkAndRemoveAd, which decides the outcome after the spend call has returned.
 */
package com.gmail.heagoo.pmaster.publicv;

import android.view.View;

import net.wellemex.android.utils.YoumiPointsManager;

// Spends the points that removing the ads costs
public class RemoveAdClickListener implements View.OnClickListener {

  private AdvRemoveActivity activity;

  public RemoveAdClickListener(AdvRemoveActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    YoumiPointsManager.spendPoints(activity, activity.requiredPoints);
    AdvRemoveActivity.checkAndRemoveAd(activity);
  }
}
