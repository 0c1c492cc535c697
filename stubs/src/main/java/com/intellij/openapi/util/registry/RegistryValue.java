// Stand-in of the IDE's RegistryValue: a value set here, else -Dkey=value, else the registered default.
package com.intellij.openapi.util.registry;

import standin.Extensions;

import java.util.MissingResourceException;

public final class RegistryValue {
  private final String key;
  private volatile String value;

  RegistryValue(String key) { this.key = key; }

  public String getKey() { return key; }

  public String asString() {
    if (value != null) return value;
    String property = System.getProperty(key);
    if (property != null) return property;
    for (Extensions.Bean bean : Extensions.beans("com.intellij.registryKey")) {
      if (key.equals(bean.get("key"))) return bean.get("defaultValue");
    }
    throw new MissingResourceException("Registry key " + key + " is not defined", Registry.class.getName(), key);
  }

  public boolean asBoolean() { return Boolean.parseBoolean(asString().trim()); }

  public int asInteger() { return Integer.parseInt(asString().trim()); }

  public void setValue(String value) { this.value = value; }

  public void setValue(boolean value) { setValue(String.valueOf(value)); }

  public void setValue(int value) { setValue(String.valueOf(value)); }

  public void resetToDefault() { value = null; }
}
