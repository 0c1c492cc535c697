/*
 * Singleton that turns the factory's link builder into a two-argument function, returning the
 * Openapi3Link the factory produces.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3Link

internal object BuildLinkFunction :
    (SwElementsFactory, PsiElement) -> Openapi3Link {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): Openapi3Link {
        return factory.buildLink(element)
    }
}
