/*
 * Opens a rename dialog prefilled with the entry's current name. OK hands the browser, the edit
 * field, the directory and the old name to RenameConfirmListener, and Cancel goes to
 * RenameCancelListener.
 */
package com.gmail.heagoo.files;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.EditText;

import com.gmail.heagoo.pmaster.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

/*
 *  Rename the item (file or folder)
 */
final class RenameMenuItemListener implements MenuItem.OnMenuItemClickListener {

  RenameMenuItemListener(FileItemMenuListener owner) {
    this.owner = owner;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(
        owner.browser.context, AlertDialog.THEME_HOLO_LIGHT);
    builder.setTitle(StringIds.rename);
    builder.setMessage(StringIds.renameMessage);

    final EditText nameEditText = new EditText(owner.browser.context);
    final List fileList = new ArrayList();
    // The directory and entries are captured now under one lock, so confirming later renames
    // inside the directory that was shown when the menu opened, even if the list changes first.
    final String currentDir = owner.browser.adapter.copyEntries(fileList);
    final FileEntry fileEntry = (FileEntry) fileList.get(owner.position);
    if (fileEntry != null) {
      final String oldName = fileEntry.name;
      nameEditText.setText(oldName);
      builder.setView(nameEditText);
      builder.setPositiveButton(android.R.string.ok, new RenameConfirmListener(
              owner.browser, nameEditText, currentDir, oldName));
      builder.setNegativeButton(android.R.string.cancel, new RenameCancelListener(
              owner.browser));
      // The dialog is shown only when an entry was found at the position.
      builder.show();
    }
    // Returns true either way to consume the click.
    return true;
  }

  final FileItemMenuListener owner;

}
