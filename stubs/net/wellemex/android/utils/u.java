// Stand-in for the offers SDK's user-id helper: a stable id made from the device's build fingerprint.
package net.wellemex.android.utils;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class u
{
    public static String a()
    {
        return UUID.nameUUIDFromBytes(String.valueOf(Build.FINGERPRINT).getBytes()).toString();
    }

    public static String getCurrencyName(Context context)
    {
        return "points";
    }
}
