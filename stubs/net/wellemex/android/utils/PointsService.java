// Stand-in for the offers SDK's points server: a balance kept on the device, 0 until something awards points.
package net.wellemex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PointsService
{
    private static final PointsService instance = new PointsService();

    public static PointsService getInstance()
    {
        return instance;
    }

    private SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("offers_points", Context.MODE_PRIVATE);
    }

    public synchronized int query(Context context)
    {
        return prefs(context).getInt("balance", 0);
    }

    public synchronized boolean award(Context context, int amount)
    {
        return prefs(context).edit().putInt("balance", query(context) + amount).commit();
    }

    public synchronized boolean spend(Context context, int amount)
    {
        int balance = query(context);
        if (balance < amount)
            return false;
        return prefs(context).edit().putInt("balance", balance - amount).commit();
    }
}
