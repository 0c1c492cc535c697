package com.intellij.swagger.core.providers.httpClient.json

import com.intellij.httpClient.http.request.microservices.getHttpRequestByInjectedBodyFile
import com.intellij.psi.PsiElement
import com.jetbrains.jsonSchema.extension.JsonSchemaGotoDeclarationSuppressor

/**
 * Suppresses JSON schema Go To Declaration for elements inside a file injected as an HTTP request body.
 */
class SwRequestBodySchemaGtdSuppressor : JsonSchemaGotoDeclarationSuppressor {
  override fun shouldSuppressGtd(psiElement: PsiElement?): Boolean {
    return when (psiElement) {
      // A null element has no containing file and is never suppressed; any other element is
      // suppressed when its file is a request body.
      null -> false
      else -> psiElement.containingFile.getHttpRequestByInjectedBodyFile() != null
    }
  }
}
