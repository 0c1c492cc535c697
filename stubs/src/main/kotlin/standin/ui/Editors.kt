// Part of the host stand-in: EditorImpl, TextEditorImpl and the project's FileEditorManager and UndoManager.
package standin.ui

import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileEditor.*
import com.intellij.openapi.fileEditor.impl.text.TextEditorProvider
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import standin.Extensions
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

/** An Editor showing its Document in a JTextArea; what is typed there goes to the Document. */
class EditorImpl(private val document: Document, override val project: Project?, viewer: Boolean) : UserDataHolderBase(), Editor, DocumentListener {
  override val component = JTextArea(document.text)

  init {
    component.isEditable = !viewer && document.isWritable
    component.document.addDocumentListener(this)
  }

  override fun insertUpdate(e: DocumentEvent) = document.setText(component.text)
  override fun removeUpdate(e: DocumentEvent) = document.setText(component.text)
  override fun changedUpdate(e: DocumentEvent) {}
}

/** The TextEditor of TextEditorProvider; its state is the caret offset. */
class TextEditorImpl(private val editor: Editor, private val file: VirtualFile) : UserDataHolderBase(), TextEditor {
  data class State(val offset: Int) : FileEditorState

  private val component = JScrollPane(editor.component)
  private var disposed = false
  override fun getEditor() = editor
  override fun getComponent() = component
  override fun getName() = "Text"
  override fun getFile() = file

  override fun dispose() {
    if (!disposed) EditorFactory.getInstance().releaseEditor(editor)
    disposed = true
  }
}

class FileEditorManagerImpl(private val project: Project) : FileEditorManager() {
  private val open = LinkedHashMap<VirtualFile, Array<FileEditor>>()
  private var selected: VirtualFile? = null

  /** Opens the file in the editors of the providers that accept it; a provider whose policy is HIDE_DEFAULT_EDITOR hides the text editor. */
  @Synchronized override fun openFile(file: VirtualFile, focusEditor: Boolean): Array<FileEditor> {
    if (file !in open) {
      val providers = Extensions.instances<FileEditorProvider>("com.intellij.fileEditorProvider").filter { it.accept(project, file) }
      val text = TextEditorProvider.getInstance().takeIf { it.accept(project, file) && providers.none { p -> p.policy == FileEditorPolicy.HIDE_DEFAULT_EDITOR } }
      if (text == null && providers.isEmpty()) return emptyArray()
      open[file] = (listOfNotNull(text) + providers).map { it.createEditor(project, file) }.toTypedArray()
    }
    selected = file
    return open.getValue(file)
  }

  @Synchronized override fun isFileOpen(file: VirtualFile) = file in open
  override val openFiles @Synchronized get() = open.keys.toTypedArray()
  override val selectedEditor @Synchronized get() = open[selected]?.first()
  override val selectedTextEditor get() = (selectedEditor as? TextEditor)?.editor
}

class UndoManagerImpl : UndoManager() {
  private val actions = mutableListOf<UndoableAction>()

  @Synchronized override fun undoableActionPerformed(action: UndoableAction) {
    actions += action
  }

  /** Undoes the last action that is global or affects the editor's file; with no editor, the last action. */
  override fun undo(editor: FileEditor?) {
    val action = synchronized(this) {
      val i = actions.indexOfLast { editor == null || it.isGlobal() || it.getAffectedDocuments().orEmpty().any { ref -> ref.file == editor.file } }
      check(i >= 0) { "Nothing to undo" }
      actions.removeAt(i)
    }
    action.undo()
  }
}
