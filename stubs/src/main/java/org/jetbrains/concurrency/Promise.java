// Stand-in of the IDE's Promise: a result to come, with callbacks.
package org.jetbrains.concurrency;

import java.util.function.Consumer;

public interface Promise<T> {
  Promise<T> onSuccess(Consumer<? super T> handler);

  /** Called when the promise fails; not when it is canceled. */
  Promise<T> onError(Consumer<? super Throwable> handler);
}
