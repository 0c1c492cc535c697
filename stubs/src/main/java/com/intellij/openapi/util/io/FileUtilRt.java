// Stand-in of the IDE's FileUtilRt: file name helpers.
package com.intellij.openapi.util.io;

public class FileUtilRt {
  /** The text after the last dot of the name, or "" when it has none. */
  public static String getExtension(String fileName) {
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? "" : fileName.substring(dot + 1);
  }

  public static String getNameWithoutExtension(String name) {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }
}
