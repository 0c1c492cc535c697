// Stand-in of the IDE's RuntimeConfigurationException.
package com.intellij.execution.configurations;

public class RuntimeConfigurationException extends Exception {
  public RuntimeConfigurationException(String message) { super(message); }
}
