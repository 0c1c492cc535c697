/*
 * Works as a completion predicate: it climbs the PSI tree from the element, looks up the model
 * element at a fixed ancestor and accepts only synthetic containers marked as responses
 * containers.
 */
package com.intellij.swagger.core.completion

import com.intellij.psi.PsiElement
import com.intellij.psi.util.parents
import com.intellij.swagger.core.meta.SwElementProvider
import com.intellij.swagger.core.model.api.SwSyntheticContainer
import com.intellij.swagger.core.model.api.isResponsesContainer
import com.intellij.util.ProcessingContext

internal object SwJsonHttpStatusCodeResponsesContainerCondition : (PsiElement, ProcessingContext?) -> Boolean {
  override fun invoke(psiElement: PsiElement, context: ProcessingContext?): Boolean {
    // parents(false) starts at the parent rather than the element, so drop(3) yields the fourth
    // ancestor, or null when the tree is not that deep.
    val responsesContainerCandidate = psiElement.parents(false).drop(3).firstOrNull()

    val modelElement = SwElementProvider.getModelElement(responsesContainerCandidate)
    val container = modelElement as? SwSyntheticContainer

    // A model element that is not an SwSyntheticContainer is rejected here.
    return container != null && container.isResponsesContainer
  }
}
