// Stand-in of the IDE's StringUtil: the members the plug-in calls.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {}

  /** Strips one pair of matching single or double quotes around the text. */
  public static String unquoteString(String s) {
    if (s.length() > 1 && (s.charAt(0) == '"' || s.charAt(0) == '\'') && s.charAt(s.length() - 1) == s.charAt(0)) {
      return s.substring(1, s.length() - 1);
    }
    return s;
  }

  public static String repeat(String s, int count) { return s.repeat(count); }

  public static boolean isEmptyOrSpaces(String s) { return s == null || s.trim().isEmpty(); }
}
