package com.gmail.heagoo.files;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.gmail.heagoo.files.opener.FileOpener;
import com.gmail.heagoo.pmaster.resources.StringIds;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 *  Provide functions to browser files in a listView.
 */
public final class FileBrowser implements AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener {

  /**
   * Returns false when the path does not exist. Files use File.delete. Directories run "rm -r",
   * and true then means the command finished with success.
   */
  static boolean deleteFile(String path) {
    boolean ret = false;
    File f = new File(path);
    if (f.exists()) {
      // Directly delete a file if it is a file.
      if (f.isFile()) {
        ret = f.delete();
      }
      // Directly calling File.delete doesn't work for directories.
      else {
        String[] cmd = {"rm", "-r", path};
        Runtime run = Runtime.getRuntime();
        try {
          Process process = run.exec(cmd);
          ret = process.waitFor() == 0;
          // destroy also closes the process's streams
          process.destroy();
        } catch (IOException | InterruptedException e) {
          ret = false;
        }
      }
    }
    return ret;
  }

  public FileBrowser(Context context, ListView lv, String startDir,
      FileBrowserListener fileBrowserListener, FileIconProvider iconProvider) {
    this.context = context;
    this.listView = lv;
    this.startDir = startDir;
    this.listener = fileBrowserListener;

    // The adapter may not browse above this directory
    rootPath = "/";

    // Setup the adapter and ListView
    adapter = new FileListAdapter(this.context, rootPath, this.startDir, iconProvider);
    this.listView.setAdapter(adapter);
    this.listView.setOnItemClickListener(this);
    this.listView.setOnItemLongClickListener(this);
  }

  protected boolean renameFile(String dirPath, String oldName, String newName) {
    boolean ret = true;
    
    // Refuses to overwrite an existing name; it shows a toast and returns false.
    File newFile = new File(dirPath + "/" + newName);
    if (newFile.exists()) {
      ret = false;
      String msg = String.format(context.getResources().getString(
          StringIds.fileExists), newName);
      Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    } else {
      ret = new File(dirPath + "/" + oldName).renameTo(newFile);
      String renameStr = context.getResources().getString(StringIds.rename);
      String statusStr = context.getResources().getString(
          ret ? StringIds.succeeded : StringIds.failed);
      Toast.makeText(context, renameStr + " " + statusStr, Toast.LENGTH_SHORT)
          .show();
    }
    
    return ret;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    List ls = new ArrayList();
    // The entries and their directory come from one locked copy, so position indexes the same list
    // the user saw.
    String dir = adapter.copyEntries(ls);
    FileEntry fileEntry = (FileEntry) ls.get(position);
    if (fileEntry != null) {
      if (fileEntry.isDirectory) { // Directory
        // Handle the "up-folder" (indicated by two dots)
        String nextDir;
        if (fileEntry.name.equals("..")) {
          // ".." drops the last path segment; for example, "/sdcard/Download" becomes "/sdcard",
          // and "/sdcard" becomes "/".
          nextDir = dir.substring(0, Math.max(dir.lastIndexOf('/'), 1));
        } else {
          nextDir = dir + "/" + fileEntry.name;
        }
        adapter.navigateTo(nextDir);
      } else { // File
        String path = dir + "/" + fileEntry.name;
        // Notify the listener
        if (!listener.onFileClicked(path)) {
          FileOpener.open(context, path);
        }
      }

      // Notify the listener if the directory changed
      String newDir = adapter.copyEntries(null);
      if (!newDir.equals(dir)) {
        listener.onDirectoryChanged(newDir);
      }
    }
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view,
      int position, long id) {
    // Forbid to delete the first entry ("..")
    if (position == 0) {
      return true;
    }

    // The menu listener keeps the position; returning false lets the context menu open.
    parent.setOnCreateContextMenuListener(new FileItemMenuListener(this,
        position));

    return false;
  }

  Context context;

  FileListAdapter adapter;
  private String rootPath;

  private String startDir;
  private ListView listView;
  private FileBrowserListener listener;
}
