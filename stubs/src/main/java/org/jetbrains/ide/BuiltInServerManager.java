// Stand-in of the IDE's BuiltInServerManager (see standin.micro.BuiltInServer).
package org.jetbrains.ide;

import com.intellij.openapi.application.ApplicationManager;

public abstract class BuiltInServerManager {
  public static BuiltInServerManager getInstance() { return ApplicationManager.getApplication().getService(BuiltInServerManager.class); }

  /** The port it listens on; it starts the server when not running. */
  public abstract int getPort();

  public abstract BuiltInServerManager waitForStart();
}
