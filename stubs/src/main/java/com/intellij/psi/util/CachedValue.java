// Stand-in of the IDE's CachedValue: a value computed again when one of its dependencies has changed.
package com.intellij.psi.util;

public interface CachedValue<T> {
  T getValue();
}
