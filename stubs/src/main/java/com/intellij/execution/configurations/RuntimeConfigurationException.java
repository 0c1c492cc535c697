// Stand-in of the IDE's RuntimeConfigurationException: a run configuration is not valid.
package com.intellij.execution.configurations;

public class RuntimeConfigurationException extends Exception {
  public RuntimeConfigurationException(String message) { super(message); }
}
