// Stand-in of the IDE's PsiLanguageInjectionHost: a literal that may host another language.
package com.intellij.psi;

public interface PsiLanguageInjectionHost extends PsiElement {}
