/*
 * Click listener that asks the offers manager for an intent to its reward offers tab and, when it
 * gets one, points that intent at CoinActivity before starting it.
 */
package com.gmail.heagoo.pmaster.publicv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gmail.tank.utils.CoinActivity;

import net.wellemex.android.utils.YoumiOffersManager;

// Opens the offers wall
public class GetPointsClickListener implements View.OnClickListener {

  private Activity activity;

  public GetPointsClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = YoumiOffersManager.showOffers_forTab(activity, YoumiOffersManager.TYPE_REWARD_OFFERS);
    // On a null intent nothing opens and the click has no effect.
    if (intent != null) {
      // setClass replaces the target component and keeps the intent's extras.
      intent.setClass(activity, CoinActivity.class);
      activity.startActivity(intent);
    }
  }
}
