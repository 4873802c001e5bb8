/*
 * Opens the offers screen unless ads were already removed. In that case the activity closes right
 * after super.onCreate has built the offers view. The remaining overrides only pass calls to the
 * parent.
 */
package com.gmail.tank.utils;

import android.os.Bundle;
import android.view.KeyEvent;

import net.wellemex.android.utils.YoumiOffersActivity;

public class CoinActivity extends YoumiOffersActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);    
    
    if (AdHelper.isAdRemoved(this)) {
      // Runs after the parent has already read its intent and set its content.
      finish();
    }
  }  
  
  @Override
  public void onDestroy() {
    super.onDestroy();
  }
    
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }  
  
  @Override
  public void onPause() {
    super.onPause();
  }
  
  @Override
  public void onResume() {
    super.onResume();
  }
}
