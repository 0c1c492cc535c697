// Stand-in of the IDE's FileUtil.
package com.intellij.openapi.util.io;

public class FileUtil extends FileUtilRt {
  public static String getNameWithoutExtension(String name) { return FileUtilRt.getNameWithoutExtension(name); }

  /** Keeps ASCII letters, digits, '.', '-' and '_'; every other character becomes '_'. */
  public static String sanitizeFileName(String name) {
    StringBuilder result = new StringBuilder(name.length());
    for (char c : name.toCharArray()) {
      boolean safe = c < 128 && (Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_');
      result.append(safe ? c : '_');
    }
    return result.toString();
  }
}
