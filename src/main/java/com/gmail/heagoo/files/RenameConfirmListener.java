package com.gmail.heagoo.files;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the rename dialog: renames the file and, when that worked, reloads its folder.
 */
final class RenameConfirmListener implements DialogInterface.OnClickListener {

  RenameConfirmListener(FileBrowser browser, EditText nameEditText, String dir, String oldName) {
    this.browser = browser;
    this.nameEditText = nameEditText;
    this.dir = dir;
    this.oldName = oldName;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String newName = nameEditText.getText().toString();
    if (browser.renameFile(dir, oldName, newName)) {
      browser.adapter.navigateTo(dir);
    }
  }

  final FileBrowser browser;
  final EditText nameEditText;
  final String dir;
  final String oldName;
}
