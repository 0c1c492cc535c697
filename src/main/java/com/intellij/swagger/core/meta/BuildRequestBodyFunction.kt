/*
 * Wraps request body building as a stateless function object, so the factory to use is chosen at
 * each call, not fixed.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3RequestBody

internal object BuildRequestBodyFunction :
    (SwElementsFactory, PsiElement) -> Openapi3RequestBody {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): Openapi3RequestBody {
        return factory.buildRequestBody(element)
    }
}
