// Stand-in of the IDE's DataContext: data by id.
package com.intellij.openapi.actionSystem;
@FunctionalInterface
public interface DataContext {
  DataContext EMPTY_CONTEXT = id -> null;
  Object getData(String dataId);
  @SuppressWarnings("unchecked")
  default <T> T getData(DataKey<T> key) { return (T)getData(key.getName()); }
}
