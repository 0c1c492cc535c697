// Stand-in of the IDE's PerformInBackgroundOption. Tasks always run in the background here.
package com.intellij.openapi.progress;

@FunctionalInterface
public interface PerformInBackgroundOption {
  PerformInBackgroundOption ALWAYS_BACKGROUND = () -> true;

  boolean shouldStartInBackground();
}
