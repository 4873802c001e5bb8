// Stand-in for the offers SDK's web page of an offer: a plain View (no offers server here).
package net.wellemex.android.utils;

import android.content.Context;

public class OffersWebView extends OffersView
{
    public OffersWebView(Context context, int a, String b, boolean c, String d, String e, boolean f, String g)
    {
        super(context);
    }
}
