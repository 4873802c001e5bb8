/*
 * Calls `getApps` off the UI thread and delivers the result to the listener on that same worker
 * thread.
 */
package com.gmail.heagoo.apps;

import java.util.List;

/*
 * Asynchronously read App information.
 */
public final class AppLoadThread extends Thread {

  public AppLoadThread(AppListProvider provider, AppListListener listener) {
    this.source = provider;
    this.listener = listener;
  }

  @Override
  public void run() {
    // `running` belongs to this instance, so it only stops a second `run()` on the same object;
    // separate threads created for later loads are not blocked.
    synchronized (this) {
      if (running) {
        return;
      }
      running = true;
    }

    List ls = source.getApps();
    listener.onAppsLoaded(ls);

    synchronized (this) {
      running = false;
    }
  }

  private AppListProvider source;
  private AppListListener listener;
  private boolean running = false;

}
