/*
 * Builds path variable declaration references for a string inside a URL model or an OpenAPI 3
 * server. The nearest such ancestor provides the full URL text, which is wrapped as a
 * PartiallyKnownString anchored to the element's unquoted value range. That string is then parsed
 * with the spec's URL path parser to create one reference per path variable found.
 */
package com.intellij.swagger.core.reference

import com.intellij.microservices.url.parameters.DefaultPathVariableUsagesProvider
import com.intellij.microservices.url.parameters.PathVariableDeclarationUtils
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.util.PartiallyKnownString
import com.intellij.swagger.core.model.api.SwUrl
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3Server
import com.intellij.swagger.core.providers.resolve.SwUrlPathSpecification
import com.intellij.swagger.core.traverser.SwTreeUtil
import com.intellij.util.ProcessingContext

/**
 * This class provides references to the path variable declarations in a URL or an OpenAPI 3 server URL.
 */
class SwPathVariableDeclarationReferenceProvider : PsiReferenceProvider() {

  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    // Only the first ancestor of either type is used, and an element with neither ancestor gets no
    // references.
    val urlOrServer = SwTreeUtil.getParentsOfTypes(element, SwUrl::class.java, Openapi3Server::class.java).firstOrNull()
                      ?: return PsiReference.EMPTY_ARRAY
    // A SwUrl supplies its URL string, while a server supplies the value of its url field; any
    // other type returns no references.
    val url = when (urlOrServer) {
                is SwUrl -> urlOrServer.urlString
                is Openapi3Server -> urlOrServer.urlValue.value
                else -> return PsiReference.EMPTY_ARRAY
              }
    val rangeInElement = ElementManipulators.getValueTextRange(element)
    // The URL text is tied to the element's value range, so variables like "{id}" in "/pets/{id}"
    // map to offsets inside this literal.
    return PathVariableDeclarationUtils.createPathVariableReferencesForPks(element, PartiallyKnownString(url, element, rangeInElement),
                                                                           SwUrlPathSpecification.parser, DefaultPathVariableUsagesProvider())
  }
}
