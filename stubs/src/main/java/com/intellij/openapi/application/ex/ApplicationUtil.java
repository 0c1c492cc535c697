// Stand-in of the IDE's ApplicationUtil.
package com.intellij.openapi.application.ex;

import com.intellij.openapi.progress.ProgressIndicator;
import standin.Tasks;

import java.util.concurrent.*;

public final class ApplicationUtil {
  private ApplicationUtil() {}

  /** Runs the callable on the pool and waits for it; throws ProcessCanceledException once the indicator is canceled. */
  public static <T> T runWithCheckCanceled(Callable<T> callable, ProgressIndicator indicator) throws Exception {
    Future<T> future = Tasks.pool().submit(() -> Tasks.withIndicator(indicator, callable));
    while (true) {
      if (indicator.isCanceled()) future.cancel(true);
      indicator.checkCanceled();
      try {
        return future.get(20, TimeUnit.MILLISECONDS);
      }
      catch (TimeoutException ignored) {
      }
      catch (ExecutionException e) {
        throw e.getCause() instanceof Exception cause ? cause : e;
      }
    }
  }
}
