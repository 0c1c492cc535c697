// Stand-in of the IDE's CantRunException.
package com.intellij.execution;

public class CantRunException extends ExecutionException {
  public CantRunException(String message) { super(message); }
}
