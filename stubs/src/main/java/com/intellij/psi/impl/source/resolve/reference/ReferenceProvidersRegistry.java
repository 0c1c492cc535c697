// Stand-in of the IDE's ReferenceProvidersRegistry: the references that the registered psi.referenceContributor
// extensions give for an element of their language.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

public final class ReferenceProvidersRegistry {
  private ReferenceProvidersRegistry() {}

  public static PsiReference[] getReferencesFromProviders(PsiElement element) {
    return PsiReference.EMPTY_ARRAY; // filled by the references part of the stand-in
  }
}
