package com.gmail.heagoo.files;

import java.util.Comparator;

public final class FileNameComparator implements Comparator {
  private static boolean isAsciiLetter(char ch) {
    return ('A' <= ch && ch <= 'Z') || ('a' <= ch && ch <= 'z');
  }

  /**
   * Compares char by char, and a name that is a prefix of the other sorts first. Letters compare
   * case-insensitively, also against other chars; case only breaks a tie at the first differing
   * character, so "Abd" sorts before "abc".
   */
  private static int compareNames(String str1, String str2) {
    String restStr1 = str1;
    String restStr2 = str2;
    while (true) {
      if (restStr1.isEmpty()) {
        if (restStr2.isEmpty()) {
          return 0;
        } else {
          return -1;
        }
      }
      if (restStr2.isEmpty()) {
        return 1;
      }
      char ch1 = restStr1.charAt(0);
      char ch2 = restStr2.charAt(0);
      if (ch1 == ch2) {
        restStr1 = restStr1.substring(1);
        restStr2 = restStr2.substring(1);
        continue;
      }

      if (isAsciiLetter(ch1) && isAsciiLetter(ch2)) {
        char chLower1 = Character.toLowerCase(ch1);
        char chLower2 = Character.toLowerCase(ch2);
        if (chLower1 == chLower2) {
          return (ch1 < ch2) ? -1 : 1;
        }

        return (chLower1 < chLower2) ? -1 : 1;
      }

      // Non-letters compare by their raw char code, against a letter's lower case.
      return ((isAsciiLetter(ch1) ? Character.toLowerCase(ch1) : ch1)
          < (isAsciiLetter(ch2) ? Character.toLowerCase(ch2) : ch2)) ? -1 : 1;
    }
  }

  // Directories are at the front, and the normal files are at the end.
  public final int compare(Object o1, Object o2) {
    FileEntry file1 = (FileEntry) o1;
    FileEntry file2 = (FileEntry) o2;
    if (file1.isDirectory) {
      if (file2.isDirectory) {
        return compareNames(file1.name, file2.name);
      } else {
        return -1;
      }
    }

    if (file2.isDirectory) {
      return 1;
    }

    return compareNames(file1.name, file2.name);
  }
}
