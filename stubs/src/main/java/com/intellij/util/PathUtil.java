// Stand-in of the IDE's PathUtil.
package com.intellij.util;

public final class PathUtil {
  private PathUtil() {}

  /** The last name of the path; a trailing separator is ignored. */
  public static String getFileName(String path) {
    int end = path.length();
    if (end > 0 && (path.charAt(end - 1) == '/' || path.charAt(end - 1) == '\\')) end--;
    int start = Math.max(path.lastIndexOf('/', end - 1), path.lastIndexOf('\\', end - 1)) + 1;
    return path.substring(start, end);
  }

  public static String toSystemIndependentName(String path) { return path.replace('\\', '/'); }
}
