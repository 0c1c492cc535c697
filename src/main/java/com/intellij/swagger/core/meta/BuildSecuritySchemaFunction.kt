/*
 * Adapts the factory's security schema builder into a function value typed over factory and PSI
 * element, returning its Openapi3SecuritySchema unchanged.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3SecuritySchema

internal object BuildSecuritySchemaFunction :
    (SwElementsFactory, PsiElement) -> Openapi3SecuritySchema {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): Openapi3SecuritySchema {
        return factory.buildSecuritySchema(element)
    }
}
