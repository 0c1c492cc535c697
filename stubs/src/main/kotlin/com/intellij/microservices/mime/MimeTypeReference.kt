// Stand-in of the IDE's MIME type reference.
package com.intellij.microservices.mime

import com.intellij.openapi.util.TextRange
import com.intellij.psi.*
import standin.micro.NamedTarget

class MimeTypeReference(element: PsiElement, rangeInElement: TextRange) : PsiReferenceBase<PsiElement>(element, rangeInElement) {
  override fun resolve(): PsiElement? {
    val name = rangeInElement.substring(element.text).substringBefore(';').trim().lowercase()
    return if (name in COMMON || KNOWN.matches(name)) MimeTypePsiElement(name, element) else null
  }

  override fun getVariants(): Array<Any> = COMMON.toTypedArray()

  companion object {
    private val COMMON = listOf("application/json", "application/xml", "application/x-www-form-urlencoded", "application/octet-stream",
                                "application/pdf", "application/zip", "multipart/form-data", "text/plain", "text/html", "text/csv",
                                "image/png", "image/jpeg", "*/*")
    /** A registered top-level type and a token subtype. */
    private val KNOWN = Regex("(application|audio|font|image|message|model|multipart|text|video)/(\\*|[a-z0-9][a-z0-9!#$&^_.+-]*)")

    @JvmStatic
    fun forElement(element: PsiElement, rangeInElement: TextRange): Array<PsiReference> = arrayOf(MimeTypeReference(element, rangeInElement))
  }
}

class MimeTypePsiElement(name: String, context: PsiElement) : NamedTarget(name, context.project, null, null)
