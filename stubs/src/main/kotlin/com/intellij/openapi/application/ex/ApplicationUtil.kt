// Stand-in of the IDE's ApplicationUtil.
package com.intellij.openapi.application.ex

import com.intellij.openapi.progress.ProgressIndicator
import standin.Tasks
import java.util.concurrent.*

object ApplicationUtil {
  /** Runs the callable on the pool and waits for it; throws ProcessCanceledException once the indicator is canceled. */
  fun <T> runWithCheckCanceled(callable: Callable<T>, indicator: ProgressIndicator): T {
    val future = Tasks.pool().submit(Callable { Tasks.withIndicator(indicator, callable) })
    while (true) {
      if (indicator.isCanceled) future.cancel(true)
      indicator.checkCanceled()
      try {
        return future.get(20, TimeUnit.MILLISECONDS)
      }
      catch (_: TimeoutException) {
      }
      catch (e: ExecutionException) {
        throw e.cause as? Exception ?: e
      }
    }
  }
}
