/*
 * Shows one directory's entries for a ListView, with folders first and a ".." entry everywhere
 * except the root. `loadDirectory`, `copyEntries` and `removeEntry` lock the entries list, and
 * `currentPath` changes inside that lock, so `copyEntries` always returns entries together with
 * their own path. `navigateTo` refuses paths above the root, reloads and notifies. `getView` asks
 * the FileIconProvider for file icons and size labels, passing the current path.
 */
package com.gmail.heagoo.files;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gmail.heagoo.apps.ViewHolder;
import com.gmail.heagoo.pmaster.resources.DrawableIds;
import com.gmail.heagoo.pmaster.resources.LayoutIds;
import com.gmail.heagoo.pmaster.resources.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter for listing files and folders.
 */
public final class FileListAdapter extends BaseAdapter {

  // Construct with the root dir and the current dir.
  public FileListAdapter(Context context, String rootDir, String currentDir,
      FileIconProvider iconProvider) {
    this.context = context;
    this.rootPath = rootDir;
    this.currentPath = currentDir;
    this.iconProvider = iconProvider;
    // The first listing happens synchronously on the constructing thread.
    loadDirectory(currentDir);
  }

  /**
   * A missing path falls back to the root. If `listFiles` returns null because the path is not a
   * listable directory, the entries and `currentPath` stay as they were; for example, with root
   * "/" a listing of "/sdcard" ends with ".", its folders sorted by name, then its files.
   */
  private void loadDirectory(String path) {
    synchronized (this.entries) {
      File dir = new File(path);
      if (!dir.exists()) {
        path = this.rootPath;
        dir = new File(path);
      }
      File[] files = dir.listFiles();
      if (files != null) {
        this.entries.clear();
        for (int i = 0; i < files.length; i++) {
          File currentFile = files[i];
          FileEntry fileEntry = new FileEntry();
          fileEntry.name = currentFile.getName();
          fileEntry.isDirectory = currentFile.isDirectory();
          if (!fileEntry.isDirectory) {
            fileEntry.size = currentFile.length();
          } else {
            // Folders store -1 instead of a length.
            fileEntry.size = -1L;
          }
          this.entries.add(fileEntry);
        }
        // FileNameComparator puts folders before files and orders names letter by letter, ignoring
        // case except as a tie-break.
        Collections.sort(this.entries, new FileNameComparator());
        // ".." is inserted after sorting, so it always sits at index 0 and is never moved among
        // the folders.
        if (!path.equals(this.rootPath)) {
          FileEntry parentEntry = new FileEntry();
          parentEntry.name = "..";
          parentEntry.isDirectory = true;
          parentEntry.size = -1L;
          this.entries.add(0, parentEntry);
        }
        // Updated only after a successful listing; after the fallback it becomes the root path.
        this.currentPath = path;
      }
    }
  }

  /**
   * Copies the entries into list (skipped when null) and returns the path they came from.
   * Both are read under one lock, so they always match.
   */
  public final String copyEntries(List list) {
    synchronized (this.entries) {
      if (list != null) {
        list.addAll(this.entries);
      }
      return this.currentPath;
    }
  }

  public final int getCount() {
    return this.entries.size();
  }

  public final Object getItem(int position) {
    return this.entries.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(final int position, View convertView, ViewGroup parent) {
    FileEntry fileEntry = (FileEntry) this.entries.get(position);
    ViewHolder viewHolder;
    if (convertView == null) {
      View view = LayoutInflater.from(this.context).inflate(LayoutIds.fileListItem, null);
      convertView = view;
      viewHolder = new ViewHolder();
      viewHolder.icon = (ImageView) view.findViewById(ViewIds.fileIcon);
      viewHolder.nameText = (TextView) view.findViewById(ViewIds.fileName);
      viewHolder.sizeText = (TextView) view.findViewById(ViewIds.fileSize);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // View file name
    viewHolder.nameText.setText(fileEntry.name);

    // View icon
    if (fileEntry.name.equals("..")) {
      // ".." and folders use fixed icons and never call the provider; only files ask it, and a
      // null answer falls back to the generic file icon.
      viewHolder.icon.setImageResource(DrawableIds.parentFolderIcon);
    } else {
      if (fileEntry.isDirectory) {
        viewHolder.icon.setImageResource(DrawableIds.folderIcon);
      } else {
        Drawable icon = this.iconProvider.loadIcon(this.currentPath, fileEntry);
        if (icon == null) {
          viewHolder.icon.setImageResource(DrawableIds.fileIcon);
        } else {
          viewHolder.icon.setImageDrawable(icon);
        }
      }
    }

    // View size
    String sizeString = iconProvider.loadSize(this.currentPath, fileEntry);
    // `loadSize` is called for every entry, including folders and ".."; hiding the view on null
    // matters because a recycled row may still show an earlier size.
    if (sizeString != null) {
      viewHolder.sizeText.setText(sizeString);
      viewHolder.sizeText.setVisibility(View.VISIBLE);
    } else {
      viewHolder.sizeText.setVisibility(View.GONE);
    }
    return convertView;
  }

  /**
   * A path that is a prefix of the root, other than the root itself, is refused. With root
   * "/sdcard", "/" is refused, while "/sdcard" and "/sdcard/Music" load.
   */
  public final void navigateTo(String path) {
    // Do not go above the root directory
    if (this.rootPath.startsWith(path)) {
      if (!path.equals(this.rootPath)) {
        return;
      }
    }

    // The ListView is notified even if the listing failed and the old directory stayed.
    loadDirectory(path);
    notifyDataSetChanged();
  }

  /**
   * Removes only the first entry with that name and notifies while still holding the lock.
   */
  public final void removeEntry(String name) {
    synchronized (this.entries) {
      for (int i = 0; i < this.entries.size(); i++) {
        FileEntry entry = (FileEntry) this.entries.get(i);
        if (entry.name.equals(name)) {
          this.entries.remove(i);
          break;
        }
      }
      notifyDataSetChanged();
    }
  }

  private Context context;

  // The directory browsing at now
  private String currentPath;

  // The root directory (top) we can browse. Cannot browse outside of this directory.
  private String rootPath;

  /**
   * Guarded by its own monitor in the methods that change it.
   */
  List entries = new ArrayList();

  private FileIconProvider iconProvider;
}
