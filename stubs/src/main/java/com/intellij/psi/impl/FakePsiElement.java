// Stand-in of the IDE's FakePsiElement: an element outside any tree, anchored at the start of its parent.
package com.intellij.psi.impl;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.*;
import com.intellij.psi.*;

public abstract class FakePsiElement extends UserDataHolderBase implements PsiElement {
  @Override
  public Project getProject() { return getParent().getProject(); }

  @Override
  public Language getLanguage() { return getParent().getLanguage(); }

  @Override
  public PsiElement[] getChildren() { return PsiElement.EMPTY_ARRAY; }

  @Override
  public PsiFile getContainingFile() { return getParent().getContainingFile(); }

  @Override
  public TextRange getTextRange() { return TextRange.from(getParent().getTextOffset(), 0); }

  @Override
  public String getText() { return ""; }
}
