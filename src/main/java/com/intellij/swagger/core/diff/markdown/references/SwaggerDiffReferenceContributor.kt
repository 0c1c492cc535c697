/*
 * Makes the endpoints named in API-diff report text navigable. Each element that matches
 * SwaggerDiffFileCondition gets one reference for every backtick-quoted name after "endpoint".
 * Resolving looks up that path in the modified specification stored on the report file under
 * MODIFIED_SPECIFICATION.
 */
package com.intellij.swagger.core.diff.markdown.references

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.patterns.PlatformPatterns.psiElement
import com.intellij.psi.*
import com.intellij.swagger.core.model.specification.SwElement
import com.intellij.swagger.core.model.specification.SwaggerFileHelper
import com.intellij.util.ProcessingContext

/** The modified specification of an API-diff report, kept on the report's file. */
val MODIFIED_SPECIFICATION: Key<VirtualFile> = Key.create("swagger.diff.modified")

/** Each endpoint that an API-diff report names refers to its path in the modified specification. */
class SwaggerDiffReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    registrar.registerReferenceProvider(psiElement().with(SwaggerDiffFileCondition()), object : PsiReferenceProvider() {
      // The range covers only the text between the backticks: in "endpoint `/pets`" it spans
      // "/pets", which becomes the canonical text.
      override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> =
        Regex("endpoint `([^`]+)`").findAll(element.text).map { EndpointReference(element, it.groups[1]!!.range) }.toList().toTypedArray()
    })
  }
}

private class EndpointReference(element: PsiElement, range: IntRange) :
  PsiReferenceBase<PsiElement>(element, TextRange(range.first, range.last + 1)) {
  /**
   * Null when the report has no stored specification, when that file has no PSI or cannot be read
   * as a specification, or when no path key equals the canonical text exactly.
   */
  override fun resolve(): PsiElement? {
    val file = element.containingFile.virtualFile?.getUserData(MODIFIED_SPECIFICATION) ?: return null
    val psi = PsiManager.getInstance(element.project).findFile(file) ?: return null
    // Path keys are compared as whole strings, so "/pets" does not match "/pets/{id}".
    return SwaggerFileHelper.createSpecificationFile(psi, file, psi.project, false)?.findAndExpand({ PATHS })
      ?.map(::SwElement)?.find { it.key.value == canonicalText }?.sourcePsi
  }
}
