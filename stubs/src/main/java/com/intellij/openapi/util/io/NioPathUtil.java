// Stand-in of the IDE's NioPathUtil.
package com.intellij.openapi.util.io;

import java.nio.file.Path;

public final class NioPathUtil {
  private NioPathUtil() {}

  public static Path toNioPath(String path) { return Path.of(path); }
}
