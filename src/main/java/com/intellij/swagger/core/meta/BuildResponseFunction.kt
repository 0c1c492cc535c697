/*
 * Stateless function object mapping a factory and PSI element to the SwResponse that factory's
 * buildResponse returns.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.api.SwResponse

internal object BuildResponseFunction :
    (SwElementsFactory, PsiElement) -> SwResponse {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): SwResponse {
        return factory.buildResponse(element)
    }
}
