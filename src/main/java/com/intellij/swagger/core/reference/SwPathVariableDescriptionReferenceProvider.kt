/*
 * Attaches one path-variable usage reference to an element, spanning the text range its element
 * manipulator reports. The reference finds its declarations by climbing to the nearest enclosing
 * SwUrl or Openapi3Server, taking that URL's source PSI, passing it through
 * substituteReferenceHolder, and handing the resolved target of each
 * PathVariableDeclaringReference found there to the processor.
 */
package com.intellij.swagger.core.reference

import com.intellij.microservices.url.parameters.PathVariableDeclaringReference
import com.intellij.microservices.url.parameters.PathVariableDefinitionsSearcher
import com.intellij.microservices.url.parameters.PathVariablePsiElement
import com.intellij.microservices.url.parameters.PathVariableUsageReference
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.swagger.core.model.api.SwUrl
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3Server
import com.intellij.swagger.core.refactoring.substituteReferenceHolder
import com.intellij.swagger.core.traverser.SwTreeUtil
import com.intellij.util.ProcessingContext
import com.intellij.util.Processor

class SwPathVariableDescriptionReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    val rangeInElement = ElementManipulators.getManipulator(element).getRangeInElement(element)
    val varReference = PathVariableUsageReference(element, rangeInElement, SwPathVariableDeclarationSearcher)
    return arrayOf(varReference)
  }

  private object SwPathVariableDeclarationSearcher: PathVariableDefinitionsSearcher {
    override fun processDefinitions(
      psiElement: PsiElement,
      processor: Processor<in PathVariablePsiElement>,
    ): Boolean {
      // No enclosing URL or server means there is nothing to search, so true is returned to let
      // the caller's processing continue.
      val urlOrServer =
        SwTreeUtil.getParentsOfTypes(psiElement, SwUrl::class.java, Openapi3Server::class.java).firstOrNull()
        ?: return true

      val declPlace = when (urlOrServer) {
        is SwUrl -> urlOrServer.sourcePsi
        is Openapi3Server -> urlOrServer.urlValue.sourcePsi
        else -> null
      } ?: return true

      val declPlaceSubstitutedOrSelf = substituteReferenceHolder(declPlace) ?: return true

      // all stops at the first processor call that returns false and passes that false up; with no
      // declaring references it returns true.
      return declPlaceSubstitutedOrSelf.references
        .asSequence()
        .filterIsInstance<PathVariableDeclaringReference>()
        .all { processor.process(it.resolve()) }
    }
  }
}
