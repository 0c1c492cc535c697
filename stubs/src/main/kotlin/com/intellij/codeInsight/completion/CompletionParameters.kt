// Stand-in of the IDE's CompletionParameters: the element at the caret in a copy of the file with a dummy identifier.
package com.intellij.codeInsight.completion

import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

class CompletionParameters(
  val position: PsiElement,
  val originalFile: PsiFile,
  val completionType: CompletionType,
  val offset: Int,
  private val myEditor: Editor?,
) {
  val editor: Editor get() = checkNotNull(myEditor) { "Completion without an editor" }
  val originalPosition get() = originalFile.findElementAt(offset)
}
