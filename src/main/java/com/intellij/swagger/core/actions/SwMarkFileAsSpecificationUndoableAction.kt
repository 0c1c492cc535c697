/*
 * Records a change of a file's user-defined specification type so the undo manager can reverse it.
 * undo restores previousMark and redo applies newMark through the project's
 * SwUserDefinedSpecifications service. Either mark may be null.
 */
package com.intellij.swagger.core.actions

import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.DocumentReferenceManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.pointers.VirtualFilePointer
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.model.SwUserDefinedSpecifications

/**
 * UndoableAction implementation for user-defined specification types changes.
 */
internal class SwMarkFileAsSpecificationUndoableAction(
  private val virtualFilePointer: VirtualFilePointer,
  private val previousMark: SwSpecificationType?,
  private val newMark: SwSpecificationType?,
  private val project: Project
) : UndoableAction {

  /**
   * A disposed project has no services to update, so undo and redo do nothing in that case.
   */
  override fun undo() {
    if (project.isDisposed) return
    project.service<SwUserDefinedSpecifications>().markAsSpecification(virtualFilePointer, previousMark)
  }

  override fun redo() {
    if (project.isDisposed) return
    project.service<SwUserDefinedSpecifications>().markAsSpecification(virtualFilePointer, newMark)
  }

  /**
   * When the pointer no longer resolves to a file, no document is reported as affected.
   */
  override fun getAffectedDocuments(): Array<DocumentReference> {
    return virtualFilePointer.file?.let { file ->
      arrayOf(DocumentReferenceManager.getInstance().create(file))
    } ?: arrayOf()
  }

  /**
   * Marked global, so the undo manager treats it as a project-level change rather than one bound
   * only to the affected documents.
   */
  override fun isGlobal(): Boolean = true
}
