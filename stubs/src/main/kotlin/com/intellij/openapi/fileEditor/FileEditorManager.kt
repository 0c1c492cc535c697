// Stand-in of the IDE's FileEditorManager (see standin.ui.FileEditorManagerImpl).
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

abstract class FileEditorManager {
  abstract fun openFile(file: VirtualFile, focusEditor: Boolean): Array<FileEditor>
  abstract fun isFileOpen(file: VirtualFile): Boolean
  abstract val openFiles: Array<VirtualFile>
  abstract val selectedEditor: FileEditor?
  abstract val selectedTextEditor: Editor?

  companion object {
    fun getInstance(project: Project): FileEditorManager = project.getService(FileEditorManager::class.java)
  }
}
