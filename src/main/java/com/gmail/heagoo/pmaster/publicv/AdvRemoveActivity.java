/*
 * Licenses ad removal when the user's points are seen to drop. Each onResume shows the current
 * points and appends them to pointHistory. It then checks any saved license and enables the remove
 * button only when no valid license exists and at least 100 points are held. checkAndRemoveAd
 * compares that history with the current points. When the drop reaches 100 it stores the points
 * with a hash that onResume later rechecks.
 */
package com.gmail.heagoo.pmaster.publicv;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gmail.heagoo.pmaster.R;
import com.gmail.heagoo.pmaster.util.HashUtil;
import com.gmail.heagoo.pmaster.util.Toaster;
import com.gmail.tank.utils.AdHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdvRemoveActivity extends Activity {

  /**
   * Threshold for enabling the remove button in onResume; checkAndRemoveAd uses the literal 99
   * instead of reading this field.
   */
  final int requiredPoints = 100;
  
  Button jifenButton;
  Button removeAdButton;
  TextView pointsTextView;
  
  /**
   * Raw list of Integer point counts, one appended per onResume. It grows for the life of the
   * activity and is never cleared.
   */
  public List pointHistory;  
  
  // Saves the license once the points seen earlier have dropped by at least 100
  static void checkAndRemoveAd(AdvRemoveActivity activity) {
    // Takes the activity as a parameter because it is static and needs the activity's
    // pointHistory, preferences and resources.
    int currentPoints = AdHelper.getPoints(activity);
    boolean spent = false;
    Iterator iterator = activity.pointHistory.iterator();
    while (iterator.hasNext()) {
      // A drop of 100 or more from any earlier value counts: history [150, 120] with 40 now gives
      // 150 - 40 = 110 > 99, so it matches.
      if (((Integer) iterator.next()).intValue() - currentPoints > 99) {
        spent = true;
        break;
      }
    }
    if (spent) {
      int points = AdHelper.getPoints(activity);
      SharedPreferences.Editor editor = activity.getSharedPreferences("license_info", MODE_PRIVATE).edit();
      editor.putString("VERSION", "1.04");
      editor.putInt("JIFEN", points);
      // The hash input joins the product name, the version and the points, e.g.
      // "PermissionMaster1.04" + "40". onResume rebuilds the same string from the stored values to
      // validate.
      editor.putString("CODE", HashUtil.hash(("PermissionMaster1.04" + Integer.toString(points)).getBytes()));
      editor.commit();
      Toaster.show(activity, activity.getResources().getString(R.string.remove_succeed));
      activity.finish();
    }
  }
  
  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.adv_remove);
    
    pointHistory = new ArrayList();
    
    jifenButton   = (Button) findViewById(R.id.btn_get_jifen);
    removeAdButton= (Button) findViewById(R.id.btn_remove_adv);
    pointsTextView= (TextView)findViewById(R.id.tv_offers_points);

    jifenButton.setOnClickListener(new GetPointsClickListener(this));
    
    removeAdButton.setOnClickListener(new RemoveAdClickListener(this));       
  }

  @Override
  public void onResume() {   
    super.onResume();
    int pointAmount = AdHelper.getPoints(this);
    pointsTextView.setText(Integer.toString(pointAmount));
    
    // Read again to test against the points stored in the license.
    int peviousPoints = AdHelper.getPoints(this);
    
    SharedPreferences prefs = getSharedPreferences("license_info", MODE_PRIVATE);
    String VERSION = prefs.getString("VERSION", "1.04");
    int JIFEN = prefs.getInt("JIFEN", 0);
    String CODE = prefs.getString("CODE", "");
        
    String VAL = "PermissionMaster" + VERSION + Integer.toString(JIFEN);    
    // Valid only if the stored hash matches and points haven't fallen below the stored JIFEN. With
    // JIFEN 40, current 60 passes and current 30 fails.
    boolean isValid = (peviousPoints >= JIFEN) && (CODE.equals(HashUtil.hash(VAL.getBytes())));
    if (isValid) {
      removeAdButton.setText(R.string.already_removed);
      removeAdButton.setEnabled(false);
    } else if(pointAmount < requiredPoints){
      removeAdButton.setEnabled(false);
    } else {
      removeAdButton.setEnabled(true);
    }

    // Recorded after the checks, so the first resume also counts as a baseline for later drops.
    pointHistory.add(pointAmount);
  }
}
