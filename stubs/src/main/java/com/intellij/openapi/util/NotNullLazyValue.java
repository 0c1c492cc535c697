// Stand-in of the IDE's NotNullLazyValue: a value computed on first use.
package com.intellij.openapi.util;

import java.util.function.Supplier;

public final class NotNullLazyValue<T> {
  private final Supplier<? extends T> mySupplier;
  private T myValue;

  private NotNullLazyValue(Supplier<? extends T> supplier) { mySupplier = supplier; }

  public synchronized T getValue() {
    if (myValue == null) myValue = mySupplier.get();
    return myValue;
  }

  public static <T> NotNullLazyValue<T> createValue(Supplier<? extends T> supplier) { return new NotNullLazyValue<>(supplier); }

  public static <T> NotNullLazyValue<T> lazy(Supplier<? extends T> supplier) { return new NotNullLazyValue<>(supplier); }
}
