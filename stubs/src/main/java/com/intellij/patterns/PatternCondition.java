// Stand-in of the IDE's PatternCondition.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public abstract class PatternCondition<T> {
  private final String myDebugMethodName;

  public PatternCondition(String debugMethodName) { myDebugMethodName = debugMethodName; }

  public String getDebugMethodName() { return myDebugMethodName; }

  public abstract boolean accepts(T t, ProcessingContext context);
}
