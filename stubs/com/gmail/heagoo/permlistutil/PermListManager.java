// Stand-in for the ad-banner holder of the main screen, the app lists, the permission picker and the file browser: the ad service is not rebuilt, so it shows nothing.
package com.gmail.heagoo.permlistutil;

import android.app.Activity;

public class PermListManager {

    public static PermListManager create(Activity activity, int containerId) {
        return new PermListManager();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
