/*
 * Lets the app-specific screen supply each row's status text, the context menu for an app, and
 * what a tap on an app does.
 */
package com.gmail.heagoo.apps;

import android.view.ContextMenu;
import android.widget.TextView;

public interface AppMenuCallback {

  public void showContextMenu(ContextMenu menu, AppInfo app);
  
  public void onAppClick(AppInfo app);
  
  public void bindStatus(AppInfo app, TextView tv);
  
}
