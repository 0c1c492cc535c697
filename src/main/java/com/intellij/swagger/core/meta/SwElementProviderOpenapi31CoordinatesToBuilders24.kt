package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3Header

/**
 * Same delegation as SwElementProviderOpenapi31CoordinatesToBuilders14: both call buildHeader with
 * the element unchanged.
 */
internal object SwElementProviderOpenapi31CoordinatesToBuilders24 :
    (SwElementsFactory, PsiElement) -> Openapi3Header {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): Openapi3Header {
        return factory.buildHeader(element)
    }
}
