/*
 * Shows a title-less popup of four actions for one installed app and forwards the tapped action to
 * the owning activity. The constructor inflates the layout and registers the dialog as the click
 * listener on each action view. onClick closes the dialog and then calls the matching helper with
 * the stored app.
 */
package com.gmail.heagoo.pmaster;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gmail.heagoo.apps.AppInfo;
import com.gmail.heagoo.pmaster.resources.LayoutIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

public final class AppActionDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives every dispatched action, and is also passed as the Context to the static helpers.
     */
    final RevisedAppActivity activity;

    private View contentView;
    private AppInfo appInfo;

    @SuppressLint("InflateParams")
    public AppActionDialog(RevisedAppActivity revisedAppActivity, Context context, AppInfo appInfo) {
        super(context);
        this.activity = revisedAppActivity;

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.appInfo = appInfo;

        // Inflated with no parent, so layout params declared on the layout's root view are not
        // applied.
        contentView = LayoutInflater.from(context).inflate(LayoutIds.appActionDialog, null);
        setContentView(contentView);

        TextView revertTo = (TextView) contentView.findViewById(ViewIds.revertTo);
        TextView uninstall = (TextView) contentView.findViewById(ViewIds.uninstall);
        TextView appMarket = (TextView) contentView.findViewById(ViewIds.appMarket);
        TextView appSettings = (TextView) contentView.findViewById(ViewIds.appSettings);

        revertTo.setOnClickListener(this);
        uninstall.setOnClickListener(this);
        appMarket.setOnClickListener(this);
        appSettings.setOnClickListener(this);
    }

    public final void onClick(View v) {
        int id = v.getId();
        // Dismissed before dispatching, so the dialog is gone even when the action opens another
        // screen; an id that matches none of the four branches only closes it.
        dismiss();
        if (id == ViewIds.revertTo) {
            activity.openRevertScreen(appInfo);
        } else if (id == ViewIds.uninstall) {
            RevisedAppActivity.uninstallApp(activity, appInfo);
        } else if (id == ViewIds.appSettings) {
            AppDetailActivity.openAppSettings(activity, appInfo.packageName);
        } else if (id == ViewIds.appMarket) {
            RevisedAppActivity.openInMarket(activity, appInfo);
        }
    }

}
