package com.intellij.swagger.core.model.specification.light

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.model.specification.SwSpecificationFile

object LightSpecificationFileUtils {
  /**
   * Reads this file as a specification of [specificationType], whatever its own type is, e.g. a file of
   * definitions that a specification references.
   */
  fun PsiFile.safelyAccessFakeSpecification(specificationType: SwSpecificationType, block: (SwSpecificationFile) -> PsiElement?): PsiElement? {
    if (specificationType is SwSpecificationType.NONE) return null
    return block(SwSpecificationFile(this, specificationType))
  }
}
