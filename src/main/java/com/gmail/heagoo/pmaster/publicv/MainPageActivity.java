/*
 * Subclasses the base main page to add ad handling on top of its entries. When ads are on, it
 * shows a banner and adds an entry opening AdvRemoveActivity. When the app is ad-free, it hides
 * the banner and turns the remove_ad entry into a support button, unless ads were removed.
 * onResume hides the banner later if ad-free status appears while the page is alive.
 */
package com.gmail.heagoo.pmaster.publicv;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gmail.heagoo.ads.AdBanner;
import com.gmail.heagoo.pmaster.R;
import com.gmail.tank.utils.AdHelper;

public class MainPageActivity extends com.gmail.heagoo.pmaster.MainPageActivity {

  /**
   * Tracks whether the banner is still shown, so onResume hides it only once.
   */
  private boolean adVisible = true;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before the isAdRemoved and isAdFree checks below, which query AdHelper.
    AdHelper.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
    
    LinearLayout toolbarLayout = (LinearLayout)findViewById(R.id.adViewLayout);

    if(AdHelper.isAdRemoved(this)) {
      View removedAd = findViewById(R.id.remove_ad);
      removedAd.setVisibility(View.GONE);
    }
    
    // Inside this branch remove_ad is hidden again when isAdRemoved is true. Otherwise it is
    // relabelled with a new icon and text and opens the points screen.
    if (AdHelper.isAdFree(this)) {
      adVisible = false;
      toolbarLayout.setVisibility(View.GONE);      
      
      View removedAd = findViewById(R.id.remove_ad);
      if(AdHelper.isAdRemoved(this)) {
        removedAd.setVisibility(View.GONE);
      }
      else {        
        ImageView imgView = (ImageView)removedAd.findViewById(R.id.button_icon);
        imgView.setImageResource(R.drawable.ding);
        TextView textView_title = (TextView)removedAd.findViewById(R.id.button_label);
        textView_title.setText(R.string.support_author);
        
        removedAd.setOnClickListener(new GetPointsClickListener(this));
      }
    } else {
      AdBanner.adUnitId = "YOUR_AD_UNIT_ID";
      
      AdBanner.show(toolbarLayout, this);
      
      // Registers remove_ad only in the ad-showing branch, so the entry opens AdvRemoveActivity
      // just when a banner is visible.
      super.addEntry(R.id.remove_ad, R.drawable.recycle, R.string.remove_adv, AdvRemoveActivity.class);
    }    
  }

  @Override
  public void onResume() {
    super.onResume();
    // Covers returning from another screen after ad-free status changed; adVisible stops repeated
    // lookups once hidden.
    if (adVisible && AdHelper.isAdFree(this)) {
      adVisible = false;
      findViewById(R.id.adViewLayout).setVisibility(View.GONE);      
    }
  }
}
