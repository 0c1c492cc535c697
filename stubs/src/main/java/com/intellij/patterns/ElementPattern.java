// Stand-in of the IDE's ElementPattern: a test of an object, which may record findings in a ProcessingContext.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public interface ElementPattern<T> {
  boolean accepts(Object o);

  boolean accepts(Object o, ProcessingContext context);
}
