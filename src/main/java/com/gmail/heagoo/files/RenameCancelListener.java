package com.gmail.heagoo.files;

import android.content.DialogInterface;

/**
 * Cancel of the rename dialog: closes it.
 */
final class RenameCancelListener implements DialogInterface.OnClickListener {

  RenameCancelListener(FileBrowser browser) {
    this.browser = browser;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  final FileBrowser browser;
}
