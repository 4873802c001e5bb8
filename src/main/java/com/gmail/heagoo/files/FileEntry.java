package com.gmail.heagoo.files;

/**
 * One row of the file list: a file or folder of the directory shown.
 */
public final class FileEntry {
  public String name;
  public boolean isDirectory;
  // Bytes for a file, -1 for a folder.
  public long size;
}
