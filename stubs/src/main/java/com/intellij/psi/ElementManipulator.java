// Stand-in of the IDE's ElementManipulator: changes the value text of an element in its document.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface ElementManipulator<T extends PsiElement> {
  T handleContentChange(T element, TextRange range, String newContent);

  default T handleContentChange(T element, String newContent) { return handleContentChange(element, getRangeInElement(element), newContent); }

  TextRange getRangeInElement(T element);
}
