// Stand-in of the IDE's ID.
package com.intellij.util.indexing

import java.util.concurrent.ConcurrentHashMap

class ID<K, V> private constructor(val name: String) {
  override fun toString() = name

  companion object {
    private val ids = ConcurrentHashMap<String, ID<*, *>>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <K, V> create(name: String) = ids.computeIfAbsent(name) { ID<K, V>(it) } as ID<K, V>
  }
}
