/*
 * Stateless Function2 object that forwards a factory and a PSI element to
 * SwElementsFactory.buildMediaType and returns its result.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.api.SwMediaType

internal object BuildMediaTypeFunction : Function2<SwElementsFactory, PsiElement, SwMediaType> {
  override fun invoke(factory: SwElementsFactory, element: PsiElement): SwMediaType {
    return factory.buildMediaType(element)
  }
}
