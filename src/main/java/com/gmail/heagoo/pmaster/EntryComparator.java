package com.gmail.heagoo.pmaster;

import com.gmail.heagoo.pmaster.model.FileEntry;

import java.util.Comparator;

/**
 * Orders the APK browser: ".." first, then folders, then APK files, each by name.
 */
public class EntryComparator implements Comparator {

	public EntryComparator(ApkListActivity activity) {
	}

	public int compare(Object o1, Object o2) {
		FileEntry e1 = (FileEntry) o1;
		FileEntry e2 = (FileEntry) o2;
		if (e1.name.equals("..") || e2.name.equals("..")) {
			return (e2.name.equals("..") ? 1 : 0) - (e1.name.equals("..") ? 1 : 0);
		}
		if (e1.isDirectory != e2.isDirectory) {
			return e1.isDirectory ? -1 : 1;
		}
		return e1.name.compareToIgnoreCase(e2.name);
	}
}
