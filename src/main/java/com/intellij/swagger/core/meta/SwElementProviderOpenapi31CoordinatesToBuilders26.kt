package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3SecuritySchema

/**
 * Mirrors SwElementProviderOpenapi31CoordinatesToBuilders16: it delegates to buildSecuritySchema
 * and keeps no state across calls.
 */
internal object SwElementProviderOpenapi31CoordinatesToBuilders26 :
    (SwElementsFactory, PsiElement) -> Openapi3SecuritySchema {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): Openapi3SecuritySchema {
        return factory.buildSecuritySchema(element)
    }
}
