/*
 * Shows the screen encoded in its launch intent, or finishes at once. onCreate initialises the SDK
 * and the stats reporter, fetches the shared loader, then calls showOffersFromIntent. That method
 * accepts the intent only if its token extra equals u.a(), the value YoumiOffersManager writes. A
 * mode extra then picks a points-offers dialog, a URL prompt or a full-screen web view. Whichever
 * view is built becomes offersView, and the activity forwards pause, resume, destroy and key
 * events to it.
 */
package net.wellemex.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class YoumiOffersActivity extends Activity
{
    /**
     * Taken in onCreate before showOffersFromIntent, since the mode 0 view is built with it.
     */
    OffersLoader offersLoader;
    /**
     * Stays null if the mode opens only a URL or dialog; every forwarding method checks for null.
     */
    OffersView offersView;
    /**
     * Held on the activity because the dialog shown in mode 1 outlives showOffersFromIntent.
     */
    String pendingUrl;

    /**
     * Both setup methods call requestWindowFeature, which must come before setContentView; each
     * branch calls them first for that reason.
     */
    private void setupFullscreen()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void setupDialogTheme()
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(android.R.style.Theme_Dialog);
    }

    /**
     * Returns true only when a view was set or a dialog shown; false makes onCreate finish the
     * activity. Any Throwable also yields false.
     */
    private boolean showOffersFromIntent()
    {
        Intent intent;
        String stringExtra;
        int intExtra;

        try
        {
            intent = getIntent();
            if(intent == null)
                return false;
            stringExtra = intent.getStringExtra("f9ac68d95f80601f4fdd673ae0bc3dd9");
            if(stringExtra == null)
                return false;
            // Intents not built by YoumiOffersManager lack this matching token and are rejected.
            if(stringExtra.equals(u.a()))
            {
                intExtra = intent.getIntExtra("db47efd33a907e37f23a7e4381b794ad", -1);
                // A missing mode extra becomes -1 and falls to default, returning false.
                switch(intExtra)
                {
                default:
                    return false;

                case 0:
                {
                    // The default -999 is not a valid type, so a missing extra is rejected.
                    int requestType = intent.getIntExtra("e31c087d4403af18e96e5649db5c89a8", -999);
                    if(!YoumiOffersManager.isValidRequestType(requestType))
                        return false;
                    setupDialogTheme();
                    PointsOffersView pointsOffersView = new PointsOffersView(this, offersLoader);
                    offersView = pointsOffersView;
                    setContentView(pointsOffersView);
                    pointsOffersView.setRequestType(requestType);
                    return true;
                }

                case 1:
                    try
                    {
                        String message = intent.getStringExtra("e000c5c24434dba31244649b39265a58");
                        String url = intent.getStringExtra("db8d8ae6a8a75dcfabdffda6576803d3");
                        if(url != null)
                        {
                            url = url.trim();
                            if(url.length() > 0)
                            {
                                pendingUrl = url;
                                // A message that trims to empty, e.g. "  ", skips the dialog and
                                // opens the URL directly.
                                if(message != null)
                                {
                                    message = message.trim();
                                    if(message.length() > 0)
                                    {
                                        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                                                .setOnKeyListener(new UrlDialogKeyListener(this))
                                                .setPositiveButton(UiText.positiveButtonText(), new UrlDialogClickListener(this))
                                                .create().show();
                                        // Returns true so the activity stays open behind the
                                        // non-cancelable dialog.
                                        return true;
                                    }
                                }
                                // Opened as a new task, then control reaches return false, so the
                                // activity finishes after launching it.
                                UrlOpener.open(this, pendingUrl, Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                        }
                    } catch(Throwable throwable1) { }
                    return false;

                case 2:
                    // Leaves the switch for the full-screen section below, the only path that
                    // reaches it.
                    break;
                }
            } else
            {
                return false;
            }

        } catch(Throwable throwable)
        {
            return false;
        }

        try
        {
            // Full-screen landscape is requested before the required extras are checked, so it
            // applies even if the activity then finishes.
            setupFullscreen();
            String s = intent.getStringExtra("c28cf0c2ac03b90a621e83b6aeb53b63");
            if(s == null)
                return false;
            intExtra = intent.getIntExtra("c90c7275fd4069819b99508a901a1c69", -1);
            // The count must be positive; a missing extra gives -1 and is rejected.
            if(intExtra <= 0)
                return false;
            String s1 = intent.getStringExtra("ceedc4bd1426c9012835f1fb48b7bc38");
            if(s1 == null)
                return false;
            String s2 = intent.getStringExtra("d6b1631dfc8bc98d58fa64b5ee62bcdc");
            if(s2 == null)
                return false;
            String s3 = intent.getStringExtra("ea42574ed064874a885cdac513c2805f");
            try
            {
                if(s3 != null)
                {
                    s3 = s3.trim();
                    // A blank optional string is passed to OffersWebView as null rather than
                    // whitespace.
                    if(s3.length() == 0)
                        s3 = null;
                }
            } catch(Throwable throwable1) { }
            // Both flags default to false when absent.
            boolean booleanextra = intent.getBooleanExtra("ab6bd427a2a96e5f0428f1d8b7d5df10", false);
            boolean booleanextra1 = intent.getBooleanExtra("fa2e6251dee371762fba5043ed90591b", false);
            OffersWebView offersWebView = new OffersWebView(this, intExtra, s, booleanextra, s1, s2, booleanextra1, s3);
            offersView = offersWebView;
            setContentView(offersWebView);
            return true;
        } catch(Throwable throwable1)
        {
            return false;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Each start-up step has its own try so a failure in one doesn't stop the others or the
        // activity.
        try
        {
            SdkInitializer.init(this);
        }
        catch(Throwable throwable) { }
        try
        {
            StatsReporter.start(getApplicationContext(), 35000);
        }
        catch(Throwable throwable1) { }
        offersLoader = OffersLoader.getInstance(this);
        // Finishes when the intent is invalid or the mode only opened a URL.
        if(!showOffersFromIntent())
            finish();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            if(offersView != null)
                offersView.destroy();
        }
        catch(Throwable throwable) { }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        try
        {
            // Each key is first offered to the view; true means it was consumed. Otherwise, or if
            // the view throws, default handling runs.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.offersView != null) && (this.offersView.handleBackKey()))
            {
                return true;
            }
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) && (this.offersView != null) && (this.offersView.handleVolumeUp()))
            {
                return true;
            }
            if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && (this.offersView != null) && (this.offersView.handleVolumeDown()))
            {
                return true;
            }
        }
        catch (Throwable localThrowable) { }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause()
    {
        super.onPause();
        try
        {
            if(offersView != null)
                offersView.pause();
        }
        catch(Throwable throwable) { }
    }

    protected void onResume()
    {
        super.onResume();
        try
        {
            if(offersView != null)
                offersView.resume();
        }
        catch(Throwable throwable) { }
    }
}
