// Stand-in of the IDE's UndoManager (see standin.ui.UndoManagerImpl), UndoableAction and DocumentReference(Manager).
package com.intellij.openapi.command.undo

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class UndoManager {
  abstract fun undoableActionPerformed(action: UndoableAction)
  abstract fun undo(editor: FileEditor?)

  companion object {
    fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java)
  }
}

interface UndoableAction {
  fun undo()
  fun redo()
  fun getAffectedDocuments(): Array<DocumentReference>?
  fun isGlobal() = false
}

class DocumentReference(val file: VirtualFile)

class DocumentReferenceManager {
  /**
   * A new, unequal reference per call here; the IDE keeps one per file.
   */
  fun create(file: VirtualFile) = DocumentReference(file)

  companion object {
    fun getInstance() = DocumentReferenceManager()
  }
}
