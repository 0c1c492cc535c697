// Stand-in of the IDE's JsonSchemaGotoDeclarationSuppressor.
package com.jetbrains.jsonSchema.extension

import com.intellij.psi.PsiElement

interface JsonSchemaGotoDeclarationSuppressor {
  fun shouldSuppressGtd(psiElement: PsiElement?): Boolean
}
