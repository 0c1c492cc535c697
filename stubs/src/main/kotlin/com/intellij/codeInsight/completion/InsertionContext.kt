// Stand-in of the IDE's InsertionContext: where a chosen lookup element was inserted.
package com.intellij.codeInsight.completion

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

class InsertionContext(val file: PsiFile, val editor: Editor, val document: Document, val startOffset: Int, var tailOffset: Int) {
  val project get() = file.project
}
