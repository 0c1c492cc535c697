/*
 * Lets SwElementsFactory.buildObjectSchema be passed around as a plain two-argument function; the
 * object holds no state and only delegates.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.api.SwObjectSchema

internal object BuildObjectSchemaFunction : Function2<SwElementsFactory, PsiElement, SwObjectSchema> {
  override fun invoke(factory: SwElementsFactory, element: PsiElement): SwObjectSchema {
    return factory.buildObjectSchema(element)
  }
}
