// Stand-in for the offers SDK's broadcast receivers: no offer downloads here, nothing to register.
package net.wellemex.android.utils;

import android.content.Context;

public class ReceiverRegistrar
{
    public static void register(Context context)
    {
    }
}
