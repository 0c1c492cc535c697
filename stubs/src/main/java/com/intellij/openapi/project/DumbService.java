// Stand-in of the IDE's DumbService: indexes are built on demand, so never dumb.
package com.intellij.openapi.project;

public abstract class DumbService {
  public static boolean isDumb(Project project) { return false; }
}
