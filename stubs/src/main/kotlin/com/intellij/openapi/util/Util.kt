// Stand-in of the IDE's Disposer (a parent -> children tree of Disposables; disposing a parent disposes its children
// first), Ref and ModificationTracker.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.*

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()
  private val parents = IdentityHashMap<Disposable, Disposable>()
  private val disposed = Collections.newSetFromMap(WeakHashMap<Disposable, Boolean>())

  fun register(parent: Disposable, child: Disposable) {
    synchronized(children) {
      if (parent !in disposed) {
        parents.put(child, parent)?.let { children[it]?.remove(child) }
        children.getOrPut(parent) { ArrayList() } += child
        return
      }
    }
    // A child registered under an already disposed parent is disposed at once, whereas the IDE
    // throws.
    dispose(child)
  }

  @JvmStatic fun dispose(disposable: Disposable) {
    val kids = synchronized(children) {
      if (!disposed.add(disposable)) return
      parents.remove(disposable)?.let { children[it]?.remove(disposable) }
      children.remove(disposable)
    }
    kids?.asReversed()?.forEach(::dispose)
    disposable.dispose()
  }

  fun isDisposed(disposable: Disposable) = synchronized(children) { disposable in disposed }
}

/**
 * Immutable here, with no set, unlike the IDE's Ref.
 */
class Ref<T>(private val value: T) {
  fun get() = value
}

interface ModificationTracker {
  fun getModificationCount(): Long
}
