// Stand-in for the offers SDK's UI texts.
package net.wellemex.android.utils;

public class UiText
{
    public static String positiveButtonText()
    {
        return "OK";
    }
}
