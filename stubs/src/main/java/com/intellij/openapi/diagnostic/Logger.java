// Stand-in of the IDE's Logger, over java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {
  private final java.util.logging.Logger log;

  protected Logger(String category) { log = java.util.logging.Logger.getLogger(category); }

  public static Logger getInstance(String category) { return new Logger(category); }

  public static Logger getInstance(Class<?> aClass) { return getInstance("#" + aClass.getName()); }

  public boolean isDebugEnabled() { return log.isLoggable(Level.FINE); }

  public void debug(String message) { log.fine(message); }

  public void info(String message) { log.info(message); }

  public void warn(String message) { log.warning(message); }

  public void warn(String message, Throwable t) { log.log(Level.WARNING, message, t); }

  public void error(String message) { log.severe(message); }

  public void error(String message, Throwable t) { log.log(Level.SEVERE, message, t); }

  public void error(Throwable t) { log.log(Level.SEVERE, String.valueOf(t), t); }
}
