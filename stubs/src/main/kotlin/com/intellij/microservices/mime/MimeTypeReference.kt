// Stand-in of the IDE's MIME type reference: it resolves a `type/subtype` (parameters after `;` ignored) to the MIME
// type element when the type is known: a common one, or one of the registered top-level types with a token subtype.
package com.intellij.microservices.mime

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import standin.micro.NamedTarget

class MimeTypeReference(element: PsiElement, rangeInElement: TextRange) : PsiReferenceBase<PsiElement>(element, rangeInElement) {
  override fun resolve(): PsiElement? {
    val name = rangeInElement.substring(element.text).substringBefore(';').trim().lowercase()
    return if (name in COMMON || KNOWN.matches(name)) MimeTypePsiElement(name, element) else null
  }

  override fun getVariants(): Array<Any> = COMMON.toTypedArray()

  companion object {
    private val COMMON = listOf(
      "application/json", "application/xml", "application/x-www-form-urlencoded", "application/octet-stream", "application/pdf",
      "application/zip", "application/javascript", "application/problem+json", "application/x-yaml", "application/yaml",
      "multipart/form-data", "multipart/mixed", "text/plain", "text/html", "text/xml", "text/csv", "text/css",
      "text/event-stream", "image/png", "image/jpeg", "image/gif", "image/svg+xml", "*/*",
    )
    private val KNOWN = Regex("(application|audio|font|image|message|model|multipart|text|video)/(\\*|[a-z0-9][a-z0-9!#$&^_.+-]*)")

    @JvmStatic
    fun forElement(element: PsiElement, rangeInElement: TextRange): Array<PsiReference> = arrayOf(MimeTypeReference(element, rangeInElement))
  }
}

/** A MIME type by its name: equal for every reference that names it. */
class MimeTypePsiElement(name: String, context: PsiElement) : NamedTarget(name, context.project, null, null)
