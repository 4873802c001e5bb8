// Stand-in for the offers SDK's internal set-up: nothing to set up.
package net.wellemex.android.utils;

public class SdkSetup
{
    public static void setup()
    {
    }
}
