/*
 * Holds one app's display and state fields, filled from the package manager by
 * `fromApplicationInfo` and duplicated by the copy constructor. `AppAdapter.replaceApps` uses the
 * copy constructor for every entry it stores. The factory leaves `icon`, `category`, `sourceDir`,
 * `versionName`, `updateDate` and `isSelected` at their defaults.
 */
package com.gmail.heagoo.apps;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.Date;

/*
 * Information about an App
 */
public final class AppInfo {

  public ApplicationInfo applicationInfo;

  public String label;
  public String packageName;
  public Drawable icon;
  public int category;

  public String sourceDir;

  public String versionName;
  public Date updateDate;

  public boolean isSystem;
  public boolean isSelected;
  public boolean isDisabled;

  public long lastUpdateTime;

  public AppInfo() {
  }

  /**
   * Copies each field one by one; the referenced objects (ApplicationInfo, Drawable, Date) are
   * shared with `src`, not cloned.
   */
  public AppInfo(AppInfo src) {
    this.applicationInfo = src.applicationInfo;
    this.label = src.label;
    this.packageName = src.packageName;
    this.category = src.category;
    this.updateDate = src.updateDate;
    this.icon = src.icon;
    this.sourceDir = src.sourceDir;
    this.lastUpdateTime = src.lastUpdateTime;
    this.versionName = src.versionName;
    this.isSystem = src.isSystem;
    this.isSelected = src.isSelected;
    this.isDisabled = src.isDisabled;
  }

  /**
   * `isSystem` comes from the FLAG_SYSTEM bit and `isDisabled` from `enabled` being false. The
   * label is loaded through the package manager, so it can differ from the package name.
   */
  public static AppInfo fromApplicationInfo(PackageManager pm, ApplicationInfo info) {
    AppInfo ai = new AppInfo();
    ai.applicationInfo = info;
    ai.label = info.loadLabel(pm).toString();
    ai.packageName = info.packageName;
    ai.isSystem = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    try {
      PackageInfo pi = pm.getPackageInfo(info.packageName, 0);
      ai.lastUpdateTime = pi.lastUpdateTime;
    } catch (Throwable ex) {
      ai.lastUpdateTime = 0;
    }
    ai.isDisabled = !info.enabled;
    return ai;
  }

}
