// Stand-in of the IDE's CachedValueProvider.
package com.intellij.psi.util;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface CachedValueProvider<T> {
  Result<T> compute();

  final class Result<T> {
    private final T myValue;
    private final Object[] myDependencyItems;

    public Result(T value, Object... dependencyItems) {
      myValue = value;
      myDependencyItems = dependencyItems;
    }

    public T getValue() { return myValue; }

    public Object[] getDependencyItems() { return myDependencyItems; }

    public static <T> Result<T> create(@Nullable T value, Object... dependencies) { return new Result<>(value, dependencies); }
  }
}
