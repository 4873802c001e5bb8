// Stand-in for the offers SDK's button listener of the link dialog: opens the pending link, closes the screen.
package net.wellemex.android.utils;

import android.content.DialogInterface;
import android.content.Intent;

public class UrlDialogClickListener implements DialogInterface.OnClickListener
{
    private final YoumiOffersActivity activity;

    public UrlDialogClickListener(YoumiOffersActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        UrlOpener.open(activity, activity.pendingUrl, Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.finish();
    }
}
