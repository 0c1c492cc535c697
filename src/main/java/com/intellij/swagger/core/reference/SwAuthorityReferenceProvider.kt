/*
 * Attaches one AuthorityReference to a YAML scalar or JSON string literal that holds a spec "host"
 * value, covering the value text between the quotes.
 */
package com.intellij.swagger.core.reference

import com.intellij.json.psi.JsonStringLiteral
import com.intellij.microservices.url.references.AuthorityReference
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * This class does provide [AuthorityReference] for PSI elements that represent spec "host" attributes.
 */
class SwAuthorityReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    // Any other element type gets no reference.
    if (element !is YAMLScalar && element !is JsonStringLiteral) return PsiReference.EMPTY_ARRAY

    // The element must also be a language injection host before the manipulator-based value
    // lookups below run on it.
    if (element !is PsiLanguageInjectionHost) return PsiReference.EMPTY_ARRAY

    // For a quoted value the range starts after the opening quote, so the reference covers only
    // the host text itself.
    return arrayOf(AuthorityReference(ElementManipulators.getValueText(element), element, ElementManipulators.getValueTextRange(element)))
  }
}
