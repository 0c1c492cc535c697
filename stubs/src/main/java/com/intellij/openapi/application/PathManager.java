// Stand-in of the IDE's PathManager: the system folder is -Didea.system.path, by default under the user's home.
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  private PathManager() {}

  public static String getSystemPath() {
    String path = System.getProperty("idea.system.path");
    return path != null ? path : Path.of(System.getProperty("user.home"), ".ide-standin", "system").toString();
  }
}
