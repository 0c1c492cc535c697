// Stand-in of the IDE's Editor (see standin.ui.EditorImpl) and EditorFactory.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolder
import standin.ui.EditorImpl
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

interface Editor : UserDataHolder {
  val component: JComponent
  val project: Project?
}

class EditorFactory private constructor() {
  private val editors = CopyOnWriteArrayList<Editor>()
  fun createEditor(document: Document, project: Project?) = create(document, project, false)
  fun createViewer(document: Document, project: Project?) = create(document, project, true)
  private fun create(document: Document, project: Project?, viewer: Boolean): Editor = EditorImpl(document, project, viewer).also { editors += it }
  fun releaseEditor(editor: Editor) = check(editors.remove(editor)) { "Editor already released" }

  companion object {
    private val instance = EditorFactory()
    fun getInstance() = instance
  }
}
