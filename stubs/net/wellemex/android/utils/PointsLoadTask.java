// Stand-in for the offers SDK's background points query: reads the device-kept balance, hands it to the callback.
package net.wellemex.android.utils;

import android.content.Context;
import android.os.AsyncTask;

public class PointsLoadTask extends AsyncTask<Void, Void, Integer>
{
    private final Context context;
    private final PointsCallback callback;

    public PointsLoadTask(Context context, PointsCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    protected Integer doInBackground(Void... params)
    {
        return PointsService.getInstance().query(context);
    }

    protected void onPostExecute(Integer points)
    {
        if (callback != null)
            callback.onPointsLoaded(points);
    }
}
