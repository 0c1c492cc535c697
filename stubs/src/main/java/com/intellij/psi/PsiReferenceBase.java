// Stand-in of the IDE's PsiReferenceBase: by default on the value range; rename goes through the manipulator.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public abstract class PsiReferenceBase<T extends PsiElement> implements PsiReference {
  private final T myElement;
  private TextRange myRangeInElement;

  public PsiReferenceBase(T element) { myElement = element; }

  public PsiReferenceBase(T element, TextRange rangeInElement) {
    this(element);
    myRangeInElement = rangeInElement;
  }

  public T getElement() { return myElement; }

  public TextRange getRangeInElement() {
    if (myRangeInElement == null) myRangeInElement = ElementManipulators.getValueTextRange(myElement);
    return myRangeInElement;
  }

  public PsiElement handleElementRename(String newElementName) {
    return ElementManipulators.getManipulator(myElement).handleContentChange(myElement, getRangeInElement(), newElementName);
  }
}
