/*
 * ua returns the string from u's static method a. It first calls it by reflection and calls it
 * directly if that lookup or invocation throws, so both paths give the same method's result.
 */
package net.wellemex.android.utils;

import java.lang.reflect.Method;

public class Wrapper
{
    public static String ua()
    {
        String userAgent;
        try
        {
            Class clazz = Class.forName("net.wellemex.android.utils.u");
            Method method = clazz.getDeclaredMethod("a");
            userAgent = (String) method.invoke(null);
        }
        catch (Exception localException)
        {
            userAgent = u.a();
        }
        return userAgent;
    }
}
