// Stand-in of the IDE's cached values: kept in user data, recomputed when a dependency's stamp changed.
package com.intellij.psi.util

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.*
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement

interface CachedValue<T> {
  val value: T
}

fun interface CachedValueProvider<T> {
  fun compute(): Result<T>

  class Result<T>(val value: T?, vararg val dependencyItems: Any?) {
    companion object {
      fun <T> create(value: T?, vararg dependencies: Any?) = Result(value, *dependencies)
    }
  }
}

class CachedValuesManager private constructor() {
  /**
   * trackValue is ignored.
   */
  fun <T> getCachedValue(holder: UserDataHolder, key: Key<CachedValue<T>>, provider: CachedValueProvider<T>, trackValue: Boolean): T =
    synchronized(holder) { holder.getUserData(key) ?: Value(provider).also { holder.putUserData(key, it) } }.value

  private class Value<T>(private val provider: CachedValueProvider<T>) : CachedValue<T> {
    private var result: CachedValueProvider.Result<T>? = null
    private var stamps: List<Any>? = null

    @Suppress("UNCHECKED_CAST")
    override val value: T
      @Synchronized get() {
        val current = result?.takeIf { stamps(it) == stamps } ?: provider.compute().also { result = it; stamps = stamps(it) }
        return current.value as T
      }
  }

  companion object {
    fun getManager(project: Project) = CachedValuesManager()

    private fun stamps(result: CachedValueProvider.Result<*>) = result.dependencyItems.map(::stamp)

    private fun stamp(dependency: Any?): Any = when (dependency) {
      is ModificationTracker -> dependency.getModificationCount()
      is Document -> dependency.modificationStamp
      is VirtualFile -> dependency.modificationStamp
      is PsiElement -> {
        val file = dependency.containingFile
        if (!dependency.isValid || file == null) Any()
        else file.viewProvider?.document?.modificationStamp ?: file.virtualFile?.modificationStamp ?: Any()
      }
      else -> 0L
    }
  }
}
