/*
 * Singleton function object that hands the PSI element to the given factory's example builder and
 * returns the resulting Openapi3Example.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3Example

internal object BuildExampleFunction :
    (SwElementsFactory, PsiElement) -> Openapi3Example {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): Openapi3Example {
        return factory.buildExample(element)
    }
}
