// Stand-in of the IDE's BrowserUtil: no browser here, so it tells which URL would be opened.
package com.intellij.ide;

public final class BrowserUtil {
  public static void browse(String url) { System.out.println("browser: " + url); }

  public static void open(String url) { browse(url); }
}
