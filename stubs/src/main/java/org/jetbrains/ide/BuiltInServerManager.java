// Stand-in of the IDE's BuiltInServerManager: the local HTTP server that serves the registered
// `com.intellij.httpRequestHandler` extensions (see standin.micro.BuiltInServer).
package org.jetbrains.ide;

import com.intellij.openapi.application.ApplicationManager;

public abstract class BuiltInServerManager {
  public static BuiltInServerManager getInstance() { return ApplicationManager.getApplication().getService(BuiltInServerManager.class); }

  /** The port the server listens on; it starts the server when it is not running yet. */
  public abstract int getPort();

  public abstract BuiltInServerManager waitForStart();
}
