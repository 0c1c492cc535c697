// Stand-in of the IDE's ExtensionPointName: the extensions registered in plugin.xml for one point.
package com.intellij.openapi.extensions;

import standin.Extensions;

import java.lang.reflect.Array;
import java.util.List;

public final class ExtensionPointName<T> {
  private final String name;

  public ExtensionPointName(String name) { this.name = name; }

  public static <T> ExtensionPointName<T> create(String name) { return new ExtensionPointName<>(name); }

  public String getName() { return name; }

  public List<T> getExtensionList() { return Extensions.instances(name); }

  @SuppressWarnings("unchecked")
  public T[] getExtensions() {
    List<T> list = getExtensionList();
    // In this stub the array type comes from the instances (Object if there are none), not from
    // the point's declared class as in the IDE.
    Class<?> type = list.isEmpty() ? Object.class : commonType(list);
    return list.toArray((T[])Array.newInstance(type, 0));
  }

  private static Class<?> commonType(List<?> list) {
    Class<?> type = list.get(0).getClass();
    for (Object o : list) {
      while (!type.isInstance(o)) type = type.getSuperclass();
    }
    for (Class<?> i : list.get(0).getClass().getInterfaces()) {
      if (type == Object.class && list.stream().allMatch(i::isInstance)) type = i;
    }
    return type;
  }
}
