/*
 * Caches a permission row's views so recycled rows skip repeated lookups.
 */
package com.gmail.heagoo.pmaster.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PermissionViewHolder {

	ImageView actionIcon;

	ImageView icon;

	TextView title;

}
