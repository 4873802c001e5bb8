// Stand-in for the offers SDK's base view of the offers wall: a plain View that takes no keys.
package net.wellemex.android.utils;

import android.content.Context;
import android.view.View;

public abstract class OffersView extends View
{
    public OffersView(Context context)
    {
        super(context);
    }

    public void destroy()
    {
    }

    public void pause()
    {
    }

    public void resume()
    {
    }

    public boolean handleBackKey()
    {
        return false;
    }

    public boolean handleVolumeUp()
    {
        return false;
    }

    public boolean handleVolumeDown()
    {
        return false;
    }
}
