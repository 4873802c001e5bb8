/*
 * Wraps the offers and points managers and decides whether ads are shown: they are off when a
 * saved license matches the current points, or when the user holds any points.
 */
package com.gmail.tank.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gmail.heagoo.pmaster.util.HashUtil;

import net.wellemex.android.utils.YoumiOffersManager;
import net.wellemex.android.utils.YoumiPointsManager;

public class AdHelper {

  public static void init(Context context, String appId, String secret) {
    YoumiOffersManager.init(context, appId, secret);
  }

  public static int getPoints(Context context) {
    return YoumiPointsManager.queryPoints(context);
  }

  // The license saved by AdvRemoveActivity, checked as its onResume does
  public static boolean isAdRemoved(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("license_info", Context.MODE_PRIVATE);
    // With nothing saved, JIFEN is 0 and CODE is empty, so the hash comparison below fails and no
    // license is assumed.
    String version = prefs.getString("VERSION", "1.04");
    int jifen = prefs.getInt("JIFEN", 0);
    String code = prefs.getString("CODE", "");
    String val = "PermissionMaster" + version + Integer.toString(jifen);
    // Both parts must hold: the current points are at least the stored JIFEN, and CODE equals the
    // MD5 of the fixed prefix, version and JIFEN joined as text. With JIFEN 0, any balance passes
    // the first part.
    return getPoints(context) >= jifen && code.equals(HashUtil.hash(val.getBytes()));
  }

  // A user holding offer points sees no ads either
  public static boolean isAdFree(Context context) {
    // Any positive balance is enough; with zero points only the license counts.
    return isAdRemoved(context) || getPoints(context) > 0;
  }
}
