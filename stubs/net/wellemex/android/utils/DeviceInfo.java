// Stand-in for the offers SDK's device information: nothing is collected (no offers server to send it to).
package net.wellemex.android.utils;

import android.content.Context;

public class DeviceInfo
{
    public static void init(Context context)
    {
    }

    public static void refresh(Context context)
    {
    }
}
