// Stand-in for the offers SDK's rewarded offers wall: a plain View (no offers server here).
package net.wellemex.android.utils;

import android.content.Context;

public class PointsOffersView extends OffersView
{
    final OffersLoader loader;
    int requestType;

    public PointsOffersView(Context context, OffersLoader loader)
    {
        super(context);
        this.loader = loader;
    }

    public void setRequestType(int requestType)
    {
        this.requestType = requestType;
    }
}
