// Stand-in of the IDE's Application.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;

public interface Application extends ComponentManager {
  boolean isUnitTestMode();

  boolean isHeadlessEnvironment();

  boolean isDispatchThread();

  void invokeLater(Runnable runnable);

  void invokeAndWait(Runnable runnable);

  void executeOnPooledThread(Runnable runnable);
}
