// Stand-in of the IDE's Registry: keys declared by <registryKey key defaultValue> in plugin.xml; -Dkey=value overrides.
package com.intellij.openapi.util.registry

import standin.Extensions
import java.util.MissingResourceException

object Registry {
  fun `is`(key: String) = stringValue(key).trim().toBoolean()

  fun intValue(key: String) = stringValue(key).trim().toInt()

  fun stringValue(key: String): String =
    System.getProperty(key) ?: Extensions.beans("com.intellij.registryKey").firstOrNull { it.get("key") == key }?.get("defaultValue")
    ?: throw MissingResourceException("Registry key $key is not defined", "Registry", key)
}
