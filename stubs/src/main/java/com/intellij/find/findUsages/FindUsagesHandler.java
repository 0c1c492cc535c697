// Stand-in of the IDE's FindUsagesHandler.
package com.intellij.find.findUsages;

import com.intellij.psi.PsiElement;

public abstract class FindUsagesHandler {
  private final PsiElement psiElement;

  protected FindUsagesHandler(PsiElement psiElement) { this.psiElement = psiElement; }

  public PsiElement getPsiElement() { return psiElement; }
}
