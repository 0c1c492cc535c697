// Stand-in of the IDE's AnActionButtonRunnable.
package com.intellij.ui;
@FunctionalInterface
public interface AnActionButtonRunnable {
  void run(AnActionButton button);
}
