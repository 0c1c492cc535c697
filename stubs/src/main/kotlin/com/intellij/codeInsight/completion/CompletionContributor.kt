// Stand-in of the IDE's CompletionContributor.
package com.intellij.codeInsight.completion

import com.intellij.patterns.ElementPattern
import com.intellij.psi.PsiElement
import com.intellij.util.ProcessingContext

abstract class CompletionContributor {
  private val extensions = ArrayList<Triple<CompletionType?, ElementPattern<out PsiElement>, CompletionProvider<CompletionParameters>>>()

  /** A null type stands for every type. */
  fun extend(type: CompletionType?, place: ElementPattern<out PsiElement>, provider: CompletionProvider<CompletionParameters>) {
    extensions.add(Triple(type, place, provider))
  }

  open fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    for ((type, place, provider) in extensions) {
      val context = ProcessingContext()
      if ((type == null || type == parameters.completionType) && place.accepts(parameters.position, context)) {
        provider.addCompletions(parameters, context, result)
      }
    }
  }
}
