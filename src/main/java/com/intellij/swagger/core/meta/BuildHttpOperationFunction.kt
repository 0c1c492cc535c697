/*
 * Function object that delegates to the factory's HTTP operation builder; when the factory yields
 * null, invoke returns null as well.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.api.SwHttpOperation

internal object BuildHttpOperationFunction :
    (SwElementsFactory, PsiElement) -> SwHttpOperation? {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): SwHttpOperation? {
        return factory.buildHttpOperation(element)
    }
}
