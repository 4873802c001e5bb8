// Stand-in for the offers SDK's default points callback: the app reads the balance itself, so it keeps nothing.
package net.wellemex.android.utils;

public class DefaultPointsProvider implements PointsCallback
{
    private static final DefaultPointsProvider provider = new DefaultPointsProvider();

    public static PointsCallback getProvider()
    {
        return provider;
    }

    public void onPointsLoaded(int points)
    {
    }
}
