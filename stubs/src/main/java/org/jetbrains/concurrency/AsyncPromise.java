// Stand-in of the IDE's AsyncPromise, as a CompletableFuture.
package org.jetbrains.concurrency;

import java.util.concurrent.*;
import java.util.function.Consumer;

public class AsyncPromise<T> extends CompletableFuture<T> implements CancellablePromise<T> {
  public boolean setResult(T result) { return complete(result); }

  public boolean setError(Throwable error) { return completeExceptionally(error); }

  @Override
  public void cancel() { cancel(false); }

  @Override
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    whenComplete((result, error) -> {
      if (error == null) handler.accept(result);
    });
    return this;
  }

  @Override
  public Promise<T> onError(Consumer<? super Throwable> handler) {
    whenComplete((result, error) -> {
      Throwable cause = error instanceof CompletionException ? error.getCause() : error;
      if (cause != null && !(cause instanceof CancellationException)) handler.accept(cause);
    });
    return this;
  }
}
