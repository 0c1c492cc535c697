// Stand-in of the IDE's SimplePersistentStateComponent: holds a BaseState.
package com.intellij.openapi.components;

public abstract class SimplePersistentStateComponent<T extends BaseState> implements PersistentStateComponent<T> {
  private volatile T state;

  protected SimplePersistentStateComponent(T initialState) { state = initialState; }

  @Override
  public final T getState() { return state; }

  @Override
  public void loadState(T state) { this.state = state; }
}
