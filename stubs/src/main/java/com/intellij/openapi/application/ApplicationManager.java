// Stand-in of the IDE's ApplicationManager.
package com.intellij.openapi.application;

import standin.ApplicationImpl;

public final class ApplicationManager {
  private ApplicationManager() {}

  public static Application getApplication() { return ApplicationImpl.INSTANCE; }
}
