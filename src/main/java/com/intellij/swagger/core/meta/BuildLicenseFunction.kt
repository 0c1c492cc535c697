/*
 * Adapts SwElementsFactory.buildLicense into a stateless Function2 object, so the factory call can
 * be passed around as a function value.
 */
package com.intellij.swagger.core.meta

import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.api.SwLicense

internal object BuildLicenseFunction : Function2<SwElementsFactory, PsiElement, SwLicense> {
  override fun invoke(factory: SwElementsFactory, element: PsiElement): SwLicense {
    return factory.buildLicense(element)
  }
}
