// Stand-in of the IDE's AppExecutorUtil: the application pool (standin.Tasks).
package com.intellij.util.concurrency;

import standin.Tasks;

import java.util.concurrent.ExecutorService;

public final class AppExecutorUtil {
  private AppExecutorUtil() {}

  public static ExecutorService getAppExecutorService() { return Tasks.pool(); }
}
