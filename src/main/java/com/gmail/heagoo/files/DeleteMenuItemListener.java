/*
 * Deletes the long-pressed entry, looking it up by the position stored in FileItemMenuListener.
 */
package com.gmail.heagoo.files;

import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/*
 *  Delete the item (file or folder)
 */
final class DeleteMenuItemListener implements MenuItem.OnMenuItemClickListener {

  DeleteMenuItemListener(FileItemMenuListener owner) {
    this.owner = owner;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    List fileList = new ArrayList();
    // The entries and their directory are read under one lock, so the path built from them belongs
    // to that directory.
    String currentDir = owner.browser.adapter.copyEntries(fileList);
    FileEntry fileEntry = (FileEntry) fileList.get(owner.position);
    if (fileEntry != null) {
      String fileName = fileEntry.name;
      String filePath = currentDir + "/" + fileEntry.name;
      // Only the row is removed from the adapter after a successful delete; the directory is not
      // reloaded.
      boolean ok = FileBrowser.deleteFile(filePath);
      if (ok) {
        owner.browser.adapter.removeEntry(fileName);
      }
    }
    // Returns true to consume the click.
    return true;
  }

  final FileItemMenuListener owner;
}
