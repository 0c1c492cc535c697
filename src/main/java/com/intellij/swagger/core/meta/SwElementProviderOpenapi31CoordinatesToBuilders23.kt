package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3Example

/**
 * Behaves the same as SwElementProviderOpenapi31CoordinatesToBuilders13: both forward to
 * buildExample and return non-null.
 */
internal object SwElementProviderOpenapi31CoordinatesToBuilders23 :
    (SwElementsFactory, PsiElement) -> Openapi3Example {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): Openapi3Example {
        return factory.buildExample(element)
    }
}
