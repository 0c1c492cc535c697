// Stand-in of the IDE's find-usages handlers (see standin.micro.Usages).
package com.intellij.find.findUsages

import com.intellij.psi.PsiElement

abstract class FindUsagesHandlerFactory {
  abstract fun canFindUsages(element: PsiElement): Boolean

  abstract fun createFindUsagesHandler(element: PsiElement, forHighlightUsages: Boolean): FindUsagesHandler?
}

abstract class FindUsagesHandler(val psiElement: PsiElement)
