/*
 * Delegates URL building to the given factory; a null from buildUrl is returned to the caller
 * unchanged.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.api.SwUrl

internal object BuildUrlFunction :
    (SwElementsFactory, PsiElement) -> SwUrl? {
    override operator fun invoke(factory: SwElementsFactory, element: PsiElement): SwUrl? {
        return factory.buildUrl(element)
    }
}
