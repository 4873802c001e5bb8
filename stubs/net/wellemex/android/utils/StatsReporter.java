// Stand-in for the offers SDK's statistics reporter: no statistics server here, nothing is sent.
package net.wellemex.android.utils;

import android.content.Context;

public class StatsReporter
{
    public static void start(Context context, int delayMillis)
    {
    }
}
