// Stand-in of the IDE's FactoryMap: a map that computes a missing value on get and keeps it, null included.
package com.intellij.util.containers;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class FactoryMap {
  private FactoryMap() {}

  public static <K, V> Map<K, V> create(Function<? super K, ? extends V> factory) {
    return new HashMap<>() {
      @Override
      @SuppressWarnings("unchecked")
      public synchronized V get(Object key) {
        if (!containsKey(key)) put((K)key, factory.apply((K)key));
        return super.get(key);
      }
    };
  }
}
