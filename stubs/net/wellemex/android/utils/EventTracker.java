// Stand-in for the offers SDK's install tracker: no tracking server here, nothing is sent.
package net.wellemex.android.utils;

import android.content.Context;

public class EventTracker
{
    public static void trackInstall(Context context)
    {
    }
}
