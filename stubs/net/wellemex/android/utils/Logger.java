// Stand-in for the offers SDK's logger: writes to the Android log.
package net.wellemex.android.utils;

import android.util.Log;

public class Logger
{
    public static void log(String message)
    {
        Log.e("OffersSdk", message);
    }
}
