// Stand-in of the IDE's AsyncPromise, as a CompletableFuture.
package org.jetbrains.concurrency

import java.util.concurrent.*
import java.util.function.Consumer

class AsyncPromise<T> : CompletableFuture<T>() {
  fun setResult(result: T) = complete(result)

  fun setError(error: Throwable) = completeExceptionally(error)

  fun cancel() {
    cancel(false)
  }

  fun onSuccess(handler: Consumer<in T>) = apply { whenComplete { result, error -> if (error == null) handler.accept(result) } }

  /** Called when the promise fails; not when it is canceled. */
  fun onError(handler: Consumer<in Throwable>) =
    apply { whenComplete { _, error -> if (error != null && error !is CancellationException) handler.accept(error) } }
}
