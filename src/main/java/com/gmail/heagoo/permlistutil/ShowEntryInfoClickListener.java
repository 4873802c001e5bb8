/*
 * Opens an info dialog for the zip entry at the row position captured by the context menu, passing
 * the adapter along; returning true marks the menu click as handled.
 */
package com.gmail.heagoo.permlistutil;

import android.view.MenuItem;

final class ShowEntryInfoClickListener implements MenuItem.OnMenuItemClickListener {
    final EntryContextMenu menu;

    ShowEntryInfoClickListener(EntryContextMenu entryContextMenu) {
        this.menu = entryContextMenu;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuitem) {
        ZipEntryAdapter adapter = menu.owner;
        int position = menu.position;
        String name = (String)adapter.entryNames.get(position);
        new EntryInfoDialog(adapter.activity, name, adapter).show();
        return true;
    }
}
