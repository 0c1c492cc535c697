// Stand-in of the IDE's CompletionParameters.
package com.intellij.codeInsight.completion

import com.intellij.openapi.editor.Editor
import com.intellij.psi.*

class CompletionParameters(
  val position: PsiElement,
  val originalFile: PsiFile,
  val completionType: CompletionType,
  val offset: Int,
  private val myEditor: Editor?,
) {
  val editor: Editor get() = checkNotNull(myEditor) { "Completion without an editor" }
}
