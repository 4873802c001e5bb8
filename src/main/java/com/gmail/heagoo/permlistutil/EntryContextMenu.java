/*
 * Builds the two-item context menu shown after a long press on an image row. It keeps the adapter
 * and row position it was created for, so both item listeners look up the same zip entry.
 */
package com.gmail.heagoo.permlistutil;

import android.view.ContextMenu;
import android.view.View;

import com.gmail.heagoo.pmaster.resources.StringIds;

final class EntryContextMenu implements View.OnCreateContextMenuListener {
    final ZipEntryAdapter owner;
    final int position;

    EntryContextMenu(ZipEntryAdapter zipEntryAdapter, int i) {
        this.owner = zipEntryAdapter;
        this.position = i;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Both items share id 1, so each item gets its own click listener rather than being told
        // apart by id.
        menu.add(0, 1, 0, StringIds.saveImage).setOnMenuItemClickListener(new SaveEntryClickListener(this));
        menu.add(0, 1, 0, StringIds.entryInfo).setOnMenuItemClickListener(new ShowEntryInfoClickListener(this));
    }
}
