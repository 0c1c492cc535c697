// Stand-in of the IDE's ModificationTracker: a counter that grows when something changes.
package com.intellij.openapi.util;

public interface ModificationTracker {
  long getModificationCount();
}
