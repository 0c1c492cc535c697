// Stand-in of the IDE's Registry: keys declared by <registryKey key defaultValue> in plugin.xml; -Dkey=value overrides.
package com.intellij.openapi.util.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
  private static final Map<String, RegistryValue> VALUES = new ConcurrentHashMap<>();

  private Registry() {}

  public static RegistryValue get(String key) { return VALUES.computeIfAbsent(key, RegistryValue::new); }

  public static boolean is(String key) { return get(key).asBoolean(); }

  public static int intValue(String key) { return get(key).asInteger(); }

  public static String stringValue(String key) { return get(key).asString(); }
}
