// Stand-in for the ad banner: the ad service is not rebuilt, so it adds nothing to the layout.
package com.gmail.heagoo.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdBanner
{
    public static String adUnitId;

    public static void show(LinearLayout layout, Activity activity)
    {
    }
}
