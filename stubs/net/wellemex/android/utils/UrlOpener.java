// Stand-in for the offers SDK's link opener: views the URL with whatever app takes it.
package net.wellemex.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlOpener
{
    public static void open(Context context, String url, int flags)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
