// Stand-in of the IDE's JsonPointerPosition: the steps (names, indices) from a top-level value, each with its value.
package com.jetbrains.jsonSchema.impl;

import com.intellij.psi.PsiElement;

import java.util.*;

public class JsonPointerPosition {
  final List<Object> steps = new ArrayList<>();
  final List<PsiElement> values = new ArrayList<>();
  PsiElement root;

  public void addPrecedingStep(Object step, PsiElement value) {
    steps.add(0, step);
    values.add(0, value);
  }

  public void setRoot(PsiElement root) { this.root = root; }
}
