/*
 * Enables Find Usages for a PSI element in a Swagger-like specification file only when the element
 * carries at least one spec reference of the three accepted kinds that resolves to a target. The
 * handler it returns is a plain FindUsagesHandler with no overrides, so the search itself follows
 * the platform's default behaviour.
 */
package com.intellij.swagger.core.refactoring.usages

import com.intellij.find.findUsages.FindUsagesHandler
import com.intellij.find.findUsages.FindUsagesHandlerFactory
import com.intellij.psi.PsiElement
import com.intellij.swagger.core.detectIsSwaggerLikeSpecificationFile

/**
 * This class is responsible for finding usages of HTTP paths.
 */
class SwStructureViewFindUrlPathUsagesHandlerFactory : FindUsagesHandlerFactory() {

  override fun canFindUsages(element: PsiElement): Boolean {
    // A missing original element or containing file rejects the element straight away.
    val file = element.originalElement?.containingFile ?: return false
    if (file.detectIsSwaggerLikeSpecificationFile()) {
      val referencesToAnotherPsiElements = element.references.asSequence().filter { reference ->
        reference is SwInnerSpecReference || reference is SwAbsoluteLocationSpecReference || reference is SwRelativeLocationSpecReference
      }
      // The sequence is lazy, so resolution stops at the first reference that resolves; references
      // that resolve to null do not count.
      return referencesToAnotherPsiElements.filter { reference -> reference.resolve() != null }.firstOrNull() != null
    }
    return false
  }

  override fun createFindUsagesHandler(element: PsiElement, forHighlightUsages: Boolean): FindUsagesHandler {
    // The forHighlightUsages flag is ignored, so highlighting and searching get the same handler.
    return object : FindUsagesHandler(element) {}
  }
}
