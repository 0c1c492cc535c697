// Stand-in of the IDE's AsyncPromise, over a CompletableFuture.
package org.jetbrains.concurrency;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

public class AsyncPromise<T> implements CancellablePromise<T> {
  private final CompletableFuture<T> future = new CompletableFuture<>();

  public boolean setResult(T result) { return future.complete(result); }

  public boolean setError(Throwable error) { return future.completeExceptionally(error); }

  @Override
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    future.whenComplete((result, error) -> {
      if (error == null) handler.accept(result);
    });
    return this;
  }

  @Override
  public Promise<T> onError(Consumer<? super Throwable> handler) {
    future.whenComplete((result, error) -> {
      Throwable cause = error instanceof CompletionException ? error.getCause() : error;
      if (cause != null && !(cause instanceof CancellationException)) handler.accept(cause);
    });
    return this;
  }

  @Override
  public T blockingGet(int timeout, TimeUnit unit) throws TimeoutException, ExecutionException {
    try {
      return future.get(timeout, unit);
    }
    catch (InterruptedException e) {
      throw new ExecutionException(e);
    }
  }

  @Override
  public void cancel() { future.cancel(false); }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) { return future.cancel(mayInterruptIfRunning); }

  @Override
  public boolean isCancelled() { return future.isCancelled(); }

  @Override
  public boolean isDone() { return future.isDone(); }

  @Override
  public T get() throws InterruptedException, ExecutionException { return future.get(); }

  @Override
  public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return future.get(timeout, unit);
  }
}
