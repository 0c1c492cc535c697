// Stand-in of the IDE's Registry: keys declared by <registryKey key defaultValue> in plugin.xml; -Dkey=value overrides.
package com.intellij.openapi.util.registry

import standin.Extensions
import java.util.MissingResourceException
import java.util.concurrent.ConcurrentHashMap

object Registry {
  private val values = ConcurrentHashMap<String, RegistryValue>()

  @JvmStatic fun get(key: String): RegistryValue = values.computeIfAbsent(key, ::RegistryValue)

  @JvmStatic fun `is`(key: String) = get(key).asBoolean()

  @JvmStatic fun intValue(key: String) = get(key).asInteger()

  @JvmStatic fun stringValue(key: String) = get(key).asString()
}

/** A value set here, else -Dkey=value, else the registered default. */
class RegistryValue internal constructor(val key: String) {
  @Volatile private var value: String? = null

  fun asString(): String = value ?: System.getProperty(key)
                           ?: Extensions.beans("com.intellij.registryKey").firstOrNull { it.get("key") == key }?.get("defaultValue")
                           ?: throw MissingResourceException("Registry key $key is not defined", "Registry", key)

  fun asBoolean() = asString().trim().toBoolean()

  fun asInteger() = asString().trim().toInt()

  fun setValue(value: String) {
    this.value = value
  }

  fun setValue(value: Boolean) = setValue(value.toString())
}
