/*
 * Produces MIME type references for an element, with the text range taken from the element that
 * substituteReferenceHolder returns for it.
 */
package com.intellij.swagger.core.reference

import com.intellij.microservices.mime.MimeTypeReference
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.swagger.core.refactoring.substituteReferenceHolder
import com.intellij.util.ProcessingContext

class SwMimeTypeReferenceProvider : PsiReferenceProvider() {

  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    // When no substitute holder is found, the element gets no references.
    val referenceHolder = substituteReferenceHolder(element) ?: return PsiReference.EMPTY_ARRAY
    val rangeInParent = ElementManipulators.getValueTextRange(referenceHolder)
    // The range comes from the holder's value text while the references are built on the original
    // element.
    return MimeTypeReference.forElement(element, rangeInParent)
  }
}
