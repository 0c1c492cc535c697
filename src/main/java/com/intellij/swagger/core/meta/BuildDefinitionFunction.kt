/*
 * Adapts the factory's definition builder into a reusable function object; a null result from the
 * factory passes straight back to the caller.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.api.SwDefinition

internal object BuildDefinitionFunction :
    (SwElementsFactory, PsiElement) -> SwDefinition? {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): SwDefinition? {
        return factory.buildDefinition(element)
    }
}
