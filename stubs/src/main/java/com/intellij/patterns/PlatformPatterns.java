// Stand-in of the IDE's PlatformPatterns.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import java.util.List;

public class PlatformPatterns {
  public static PsiElementPattern.Capture<PsiElement> psiElement() { return psiElement(PsiElement.class); }

  public static <T extends PsiElement> PsiElementPattern.Capture<T> psiElement(Class<T> aClass) {
    return new PsiElementPattern.Capture<>(aClass, List.of());
  }
}
