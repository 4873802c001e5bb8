/*
 * Preference screen built from R.xml.settings, with static readers that other screens use to get
 * two of its values from the default shared preferences without opening this screen.
 */
package com.gmail.heagoo.pmaster;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class SettingActivity extends PreferenceActivity {

    public static boolean isFullScreen(Context context) {
        // False until the user turns it on.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("fullScreen", false);
    }

    /**
     * "name" or "time".
     */
    public static String getSortOrder(Context context) {
        // Gives "name" when the user never picked an order.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("sortOrder", "name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
