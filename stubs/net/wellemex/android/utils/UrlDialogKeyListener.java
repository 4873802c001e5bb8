// Stand-in for the offers SDK's key listener of the link dialog: back closes the dialog and the screen.
package net.wellemex.android.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class UrlDialogKeyListener implements DialogInterface.OnKeyListener
{
    private final YoumiOffersActivity activity;

    public UrlDialogKeyListener(YoumiOffersActivity activity)
    {
        this.activity = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return false;
        dialog.dismiss();
        activity.finish();
        return true;
    }
}
