/*
 * FileBrowser installs a new instance on each long click with the pressed position. It then builds
 * the context menu with delete (item id 1) and rename (item id 2). Both handlers read `browser`
 * and `position` back through this object.
 */
package com.gmail.heagoo.files;

import android.view.ContextMenu;
import android.view.View;

import com.gmail.heagoo.pmaster.resources.StringIds;

/*
 * Create a menu when item is long clicked.
 */
final class FileItemMenuListener implements View.OnCreateContextMenuListener {

  FileItemMenuListener(FileBrowser fileBrowser, int position) {
    this.browser = fileBrowser;
    this.position = position;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view,
      ContextMenu.ContextMenuInfo menuInfo) {
    menu.add(0, 1, 0, StringIds.delete).setOnMenuItemClickListener(
        new DeleteMenuItemListener(this));
    menu.add(0, 2, 0, StringIds.rename).setOnMenuItemClickListener(
        new RenameMenuItemListener(this));
  }

  final FileBrowser browser;
  final int position;

}
