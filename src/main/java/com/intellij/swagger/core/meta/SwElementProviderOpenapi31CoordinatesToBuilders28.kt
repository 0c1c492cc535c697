package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.api.SwParameter

/**
 * Same delegation as SwElementProviderOpenapi31CoordinatesToBuilders17; returns the non-null
 * SwParameter from buildParameter unchanged.
 */
internal object SwElementProviderOpenapi31CoordinatesToBuilders28 :
    (SwElementsFactory, PsiElement) -> SwParameter {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): SwParameter {
        return factory.buildParameter(element)
    }
}
