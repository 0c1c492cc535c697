/*
 * Wraps SwElementsFactory.buildVariable in a singleton Function2 that turns a factory and a PSI
 * element into an Openapi3Variable by direct delegation.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.specification.openapi.v3.Openapi3Variable

internal object BuildVariableFunction : Function2<SwElementsFactory, PsiElement, Openapi3Variable> {
  override fun invoke(factory: SwElementsFactory, element: PsiElement): Openapi3Variable {
    return factory.buildVariable(element)
  }
}
