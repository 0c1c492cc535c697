// Stand-in of the IDE's PsiRecursiveElementVisitor: visits the whole tree.
package com.intellij.psi;

public abstract class PsiRecursiveElementVisitor extends PsiElementVisitor {
  @Override
  public void visitElement(PsiElement element) { element.acceptChildren(this); }
}
