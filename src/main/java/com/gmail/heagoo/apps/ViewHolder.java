/*
 * Holds a list row's child views in the row's tag; the app list fills all four fields, while the
 * file list fills three and leaves `statusText` null.
 */
package com.gmail.heagoo.apps;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
  public TextView sizeText;
  public ImageView icon;
  public TextView statusText;
  public TextView nameText;
}
