/*
 * Shows the bundled permissions HTML page in a WebView, scrolled to the anchor named by the
 * "permissionName" extra. The title bar is dropped, and the window goes full screen when the
 * settings ask for it.
 */
package com.gmail.heagoo.pmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.gmail.heagoo.permlistutil.ApkIntents;
import com.gmail.heagoo.pmaster.resources.LayoutIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

public class AboutPermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (SettingActivity.isFullScreen(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(LayoutIds.aboutPermission);

        Intent i = getIntent();
        String permission = ApkIntents.getExtra(i, "permissionName");
        WebView webView = (WebView) findViewById(ViewIds.webView);
        // For example, "android.permission.CAMERA" loads
        // permissions.htm#android.permission.CAMERA.
        webView.loadUrl("file:///android_asset/permissions.htm#" + permission);
    }

}
