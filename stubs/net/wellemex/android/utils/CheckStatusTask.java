// Stand-in for the offers SDK's status check: no offers server here, so it reports a failed connection.
package net.wellemex.android.utils;

import android.content.Context;
import android.os.AsyncTask;

public class CheckStatusTask extends AsyncTask<Void, Void, Void>
{
    private final Context context;
    private final CheckStatusNotifier notifier;

    public CheckStatusTask(Context context, CheckStatusNotifier notifier)
    {
        this.context = context;
        this.notifier = notifier;
    }

    protected Void doInBackground(Void... params)
    {
        return null;
    }

    protected void onPostExecute(Void result)
    {
        notifier.onCheckStatusConnectionFailed(context);
    }
}
