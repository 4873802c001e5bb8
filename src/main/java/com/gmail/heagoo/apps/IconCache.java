/*
 * LRU cache of icons keyed by package name with room for 32 entries, since every entry counts as
 * one. When an entry is evicted, removed or replaced, its Drawable's callback is cleared so it no
 * longer refers to a view.
 */
package com.gmail.heagoo.apps;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

final class IconCache extends LruCache {
  final AppAdapter adapter;

  IconCache(AppAdapter adapter) {
    super(32);
    this.adapter = adapter;
  }

  @Override
  protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
    Drawable d = (Drawable) oldValue;
    d.setCallback(null);
  }
}
