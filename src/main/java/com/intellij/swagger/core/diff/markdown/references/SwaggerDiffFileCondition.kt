/*
 * Pattern condition that accepts a PSI element only when the name of its containing file matches
 * the API diff filename mask.
 */
package com.intellij.swagger.core.diff.markdown.references

import com.intellij.patterns.PatternCondition
import com.intellij.psi.PsiElement
import com.intellij.swagger.core.diff.SwDiffResult
import com.intellij.util.ProcessingContext

internal class SwaggerDiffFileCondition : PatternCondition<PsiElement>("isSwaggerDiffFile") {
  override fun accepts(element: PsiElement, context: ProcessingContext): Boolean {
    return SwDiffResult.API_DIFF_FILENAME_MASK.matches(element.containingFile.name)
  }
}
