/*
 * Exposes header building as a function value that can be held and passed like a lambda,
 * delegating fully to the supplied factory.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3Header

internal object BuildHeaderFunction :
    (SwElementsFactory, PsiElement) -> Openapi3Header {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): Openapi3Header {
        return factory.buildHeader(element)
    }
}
