// Stand-in of the IDE's DataKey.
package com.intellij.openapi.actionSystem;
public final class DataKey<T> {
  private final String myName;
  private DataKey(String name) { myName = name; }
  public static <T> DataKey<T> create(String name) { return new DataKey<>(name); }
  public String getName() { return myName; }
  public T getData(DataContext dataContext) { return dataContext.getData(this); }
}
