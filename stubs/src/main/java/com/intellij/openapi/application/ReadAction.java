// Stand-in of the IDE's ReadAction: read actions run inline; non-blocking ones on the pool (standin.NonBlockingReadActionImpl).
package com.intellij.openapi.application;

import standin.NonBlockingReadActionImpl;

import java.util.concurrent.Callable;

public final class ReadAction {
  private ReadAction() {}

  public static <T> NonBlockingReadAction<T> nonBlocking(Callable<T> task) { return new NonBlockingReadActionImpl<>(task); }
}
