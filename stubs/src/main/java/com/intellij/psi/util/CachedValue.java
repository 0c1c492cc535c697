// Stand-in of the IDE's CachedValue.
package com.intellij.psi.util;

public interface CachedValue<T> {
  T getValue();
}
