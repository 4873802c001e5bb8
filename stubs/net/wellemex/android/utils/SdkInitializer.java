// Stand-in for the offers SDK's start-up: no offers server here, nothing to start.
package net.wellemex.android.utils;

import android.content.Context;

public class SdkInitializer
{
    public static void init(Context context)
    {
    }
}
