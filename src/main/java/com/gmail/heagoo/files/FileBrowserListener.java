package com.gmail.heagoo.files;

/**
 * Told by FileBrowser when the user opens a file or the shown directory changes.
 */
public interface FileBrowserListener {

  /**
   * Returns true when the file was handled; otherwise FileBrowser opens it with a viewer.
   */
  public boolean onFileClicked(String path);

  public void onDirectoryChanged(String dir);

}
