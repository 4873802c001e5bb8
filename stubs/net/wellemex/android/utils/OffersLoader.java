// Stand-in for the offers SDK's offer loader: no offers server here, so it only holds the app context.
package net.wellemex.android.utils;

import android.content.Context;

public class OffersLoader
{
    private static OffersLoader instance;

    final Context context;

    private OffersLoader(Context context)
    {
        this.context = context;
    }

    public static synchronized OffersLoader getInstance(Context context)
    {
        if (instance == null)
            instance = new OffersLoader(context.getApplicationContext());
        return instance;
    }
}
