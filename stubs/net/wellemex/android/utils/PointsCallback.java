// Stand-in for the offers SDK's callback that receives the loaded points balance.
package net.wellemex.android.utils;

public interface PointsCallback
{
    void onPointsLoaded(int points);
}
