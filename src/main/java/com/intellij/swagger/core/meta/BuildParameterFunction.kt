/*
 * Function value that forwards a factory and PSI element to buildParameter and returns the
 * resulting SwParameter as is.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.api.SwParameter

internal object BuildParameterFunction :
    (SwElementsFactory, PsiElement) -> SwParameter {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): SwParameter {
        return factory.buildParameter(element)
    }
}
