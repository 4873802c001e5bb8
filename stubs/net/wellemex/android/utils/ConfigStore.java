// Stand-in for the offers SDK's configuration: keeps the app id and key in memory.
package net.wellemex.android.utils;

import android.content.Context;

public class ConfigStore
{
    static String appId;
    static String appKey;

    public static void setAppId(Context context, String id)
    {
        appId = id;
    }

    public static void setAppKey(Context context, String key)
    {
        appKey = key;
    }
}
