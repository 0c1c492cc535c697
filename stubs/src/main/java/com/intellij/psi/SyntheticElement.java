// Stand-in of the IDE's SyntheticElement: a marker for elements that are not in a file's tree.
package com.intellij.psi;

public interface SyntheticElement extends PsiElement {}
