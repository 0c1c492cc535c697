// Stand-in of the IDE's TextEditorProvider: the default editor over the file's Document.
package com.intellij.openapi.fileEditor.impl.text

import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileEditor.*
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jdom.Element
import standin.ui.TextEditorImpl

class TextEditorProvider : FileEditorProvider, DumbAware {
  /**
   * Unlike the IDE's provider, this one checks no file-size limit: any file that is not a
   * directory and whose type is not binary is accepted.
   */
  override fun accept(project: Project, file: VirtualFile) = !file.isDirectory && !file.fileType.isBinary

  override fun createEditor(project: Project, file: VirtualFile): FileEditor {
    val document = requireNotNull(FileDocumentManager.getInstance().getDocument(file)) { "No document for $file" }
    return TextEditorImpl(EditorFactory.getInstance().createEditor(document, project), file)
  }

  override fun readState(sourceElement: Element, project: Project, file: VirtualFile): FileEditorState =
    TextEditorImpl.State(sourceElement.getChild("caret")?.getAttributeValue("offset", "0")?.toInt() ?: 0)

  override fun writeState(state: FileEditorState, project: Project, targetElement: Element) {
    if (state is TextEditorImpl.State) targetElement.addContent(Element("caret").setAttribute("offset", "${state.offset}"))
  }

  override fun getEditorTypeId() = "text-editor"
  override fun getPolicy() = FileEditorPolicy.NONE

  companion object {
    private val instance = TextEditorProvider()
    fun getInstance() = instance
  }
}
