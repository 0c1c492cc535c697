// Stand-in of the IDE's PsiReference.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface PsiReference {
  PsiReference[] EMPTY_ARRAY = new PsiReference[0];

  PsiElement getElement();

  TextRange getRangeInElement();

  PsiElement resolve();

  default String getCanonicalText() { return getRangeInElement().substring(getElement().getText()); }

  PsiElement handleElementRename(String newElementName);

  default Object[] getVariants() { return new Object[0]; }

  default TextRange getAbsoluteRange() { return getRangeInElement().shiftRight(getElement().getTextRange().getStartOffset()); }
}
