/*
 * Wraps the factory's callback builder as a singleton function value: it takes a factory and a PSI
 * element and returns that factory's Openapi3Callback.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3Callback

internal object BuildCallbackFunction :
    (SwElementsFactory, PsiElement) -> Openapi3Callback {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): Openapi3Callback {
        return factory.buildCallback(element)
    }
}
