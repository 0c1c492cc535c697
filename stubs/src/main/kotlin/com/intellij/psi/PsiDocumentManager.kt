// Stand-in of the IDE's PsiDocumentManager: a document's PSI is re-parsed when asked for after a change.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project

class PsiDocumentManager private constructor(private val project: Project) {
  fun getPsiFile(document: Document) = FileDocumentManager.getInstance().getFile(document)?.let { PsiManager.getInstance(project).findFile(it) }

  fun getDocument(file: PsiFile?): Document? = file?.viewProvider?.document

  companion object {
    fun getInstance(project: Project) = PsiDocumentManager(project)
  }
}
