// Stand-in of the IDE's InsertionContext.
package com.intellij.codeInsight.completion

import com.intellij.openapi.editor.*
import com.intellij.psi.PsiFile

class InsertionContext(val file: PsiFile, val editor: Editor, val document: Document, val startOffset: Int, var tailOffset: Int)
