// Stand-in of the IDE's ProgressManager: the indicator of the current thread's task, and running tasks.
package com.intellij.openapi.progress;

import standin.Tasks;

public class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();

  public static ProgressManager getInstance() { return INSTANCE; }

  public static void checkCanceled() {
    ProgressIndicator indicator = Tasks.INDICATOR.get();
    if (indicator != null) indicator.checkCanceled();
  }

  public static ProgressIndicator getGlobalProgressIndicator() { return Tasks.INDICATOR.get(); }

  public ProgressIndicator getProgressIndicator() { return Tasks.INDICATOR.get(); }

  /** Runs the task on the pool, then its onSuccess/onThrowable on the EDT. */
  public void run(Task task) { Tasks.pool().execute(() -> task.perform(new EmptyProgressIndicator())); }
}
