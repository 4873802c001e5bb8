/*
 * Lists every installed application as AppInfo, sorted by the order chosen in settings. The order
 * is read once in the constructor, so a setting changed later affects only loaders built
 * afterwards.
 */
package com.gmail.heagoo.pmaster.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gmail.heagoo.apps.AppInfo;
import com.gmail.heagoo.apps.AppInfoComparator;
import com.gmail.heagoo.apps.AppListProvider;
import com.gmail.heagoo.pmaster.SettingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InstalledAppLoader implements AppListProvider {

    private String sortOrder;

    private PackageManager packageManager;

    public InstalledAppLoader(Context context) {
        sortOrder = SettingActivity.getSortOrder(context);
        packageManager = context.getPackageManager();
    }

    @Override
    public final List getApps() {
        List list = new ArrayList();
        // Flags of 0 request only basic application data, nothing extra.
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0))
            list.add(AppInfo.fromApplicationInfo(packageManager, applicationInfo));
        Collections.sort(list, new AppInfoComparator(sortOrder));
        return list;
    }

}
