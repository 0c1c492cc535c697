// Stand-in of the IDE's FactoryMap: a map that computes a missing value on get and keeps it, null included.
package com.intellij.util.containers

object FactoryMap {
  fun <K, V> create(factory: (K) -> V): MutableMap<K, V> = object : HashMap<K, V>() {
    @Synchronized override fun get(key: K): V? {
      if (!containsKey(key)) put(key, factory(key))
      return super.get(key)
    }
  }
}
