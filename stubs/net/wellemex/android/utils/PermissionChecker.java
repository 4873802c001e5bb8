// Stand-in for the offers SDK's permission checks: asks the system whether the app holds each permission.
package net.wellemex.android.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker
{
    private static boolean has(Context context, String permission)
    {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkReadPhoneState(Context context)
    {
        return has(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean checkNetworkState(Context context)
    {
        return has(context, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public static boolean checkInternet(Context context)
    {
        return has(context, Manifest.permission.INTERNET);
    }

    public static boolean checkWifiState(Context context)
    {
        return has(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public static boolean checkExternalStorage(Context context)
    {
        return has(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
