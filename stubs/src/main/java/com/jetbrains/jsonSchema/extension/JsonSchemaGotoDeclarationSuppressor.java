// Stand-in of the IDE's JsonSchemaGotoDeclarationSuppressor.
package com.jetbrains.jsonSchema.extension;

import com.intellij.psi.PsiElement;

public interface JsonSchemaGotoDeclarationSuppressor {
  boolean shouldSuppressGtd(PsiElement psiElement);
}
