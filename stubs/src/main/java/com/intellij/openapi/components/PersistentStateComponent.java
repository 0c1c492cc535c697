// Stand-in of the IDE's PersistentStateComponent: a service whose state the container loads and saves.
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {
  T getState();

  void loadState(T state);
}
