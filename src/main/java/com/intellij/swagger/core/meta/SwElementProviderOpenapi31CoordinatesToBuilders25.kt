package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3Link

/**
 * Same behavior as SwElementProviderOpenapi31CoordinatesToBuilders15; both depend only on
 * buildLink.
 */
internal object SwElementProviderOpenapi31CoordinatesToBuilders25 :
    (SwElementsFactory, PsiElement) -> Openapi3Link {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): Openapi3Link {
        return factory.buildLink(element)
    }
}
