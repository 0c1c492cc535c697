// Stand-in of the IDE's JsonPointerPosition: the steps (property names and array indices) from a document's top-level
// value to an element, with the value found after each step (null where there is none).
package com.jetbrains.jsonSchema.impl;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public class JsonPointerPosition {
  final List<Object> steps = new ArrayList<>();
  final List<PsiElement> values = new ArrayList<>();
  PsiElement root;

  public void addPrecedingStep(Object step, PsiElement value) {
    steps.add(0, step);
    values.add(0, value);
  }

  public void setRoot(PsiElement root) { this.root = root; }

  @Override
  public String toString() {
    StringBuilder s = new StringBuilder();
    for (Object step : steps) s.append('/').append(step);
    return s.length() == 0 ? "/" : s.toString();
  }
}
