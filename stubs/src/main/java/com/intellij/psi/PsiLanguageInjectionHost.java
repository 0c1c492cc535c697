// Stand-in of the IDE's PsiLanguageInjectionHost: a literal that may host another language (YAML scalars, JSON strings).
package com.intellij.psi;

public interface PsiLanguageInjectionHost extends PsiElement {}
