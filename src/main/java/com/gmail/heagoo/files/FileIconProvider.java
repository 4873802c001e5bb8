/*
 * Lets the owner of a file list supply each entry's icon and size label; a null icon falls back to
 * the generic file icon, and a null size hides the size view.
 */
package com.gmail.heagoo.files;

import android.graphics.drawable.Drawable;

public interface FileIconProvider {

  public Drawable loadIcon(String dirPath, FileEntry entry);
  
  public String loadSize(String dirPath, FileEntry entry);

}
