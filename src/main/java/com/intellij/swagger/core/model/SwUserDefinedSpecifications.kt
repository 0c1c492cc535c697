/*
 * Persists hand-set specification types per file as text lines in project storage, finding a
 * file's line by a tab followed by its URL. The modification count rises on each change, so users
 * of this tracker can tell that the marks changed.
 */
package com.intellij.swagger.core.model

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.pointers.VirtualFilePointer
import com.intellij.swagger.core.SwSpecificationType

/**
 * The specification types that the user set by hand, kept as "TYPE<tab>URL" lines.
 */
@Service(Service.Level.PROJECT)
@State(name = "SwUserDefinedSpecifications", storages = [Storage("swagger-specifications.xml")])
class SwUserDefinedSpecifications : SimplePersistentStateComponent<SwUserDefinedSpecifications.MarksState>(MarksState()),
                                    Disposable, ModificationTracker {
  class MarksState : BaseState() {
    var marks by list<String>()
  }

  @Volatile
  private var modificationCount = 0L

  fun getMark(file: VirtualFile): SwSpecificationType? {
    // The text before the tab is matched against each type's toString, NONE included, so a file
    // can be marked as no specification. A stored name that matches no type gives null.
    val name = state.marks.find { it.endsWith("\t${file.url}") }?.substringBefore('\t') ?: return null
    return (SwSpecificationType.SPECIFICATIONS + SwSpecificationType.NONE).find { it.toString() == name }
  }

  /** A null [mark] clears the file's mark. */
  fun markAsSpecification(pointer: VirtualFilePointer, mark: SwSpecificationType?) {
    val url = pointer.url
    // Any old line for the URL is dropped before the new one is added, so a file keeps at most one
    // mark.
    val marks = state.marks.filterNot { it.endsWith("\t$url") }.toMutableList()
    if (mark != null) marks.add("$mark\t$url")
    state.marks = marks
    modificationCount++
  }

  override fun getModificationCount(): Long = modificationCount

  override fun dispose() = Unit
}
