// Stand-in of the IDE's MIME type reference.
package com.intellij.microservices.mime

import com.intellij.openapi.util.TextRange
import com.intellij.psi.*
import standin.micro.NamedTarget

/** Resolves a `type/subtype` of a registered top-level type (parameters ignored), or the any-type, to its element. */
class MimeTypeReference(element: PsiElement, rangeInElement: TextRange) : PsiReferenceBase<PsiElement>(element, rangeInElement) {
  override fun resolve(): PsiElement? {
    val name = canonicalText.substringBefore(';').trim().lowercase()
    return if (name == "*/*" || KNOWN.matches(name)) MimeTypePsiElement(name, element) else null
  }

  companion object {
    private val KNOWN = Regex("(application|audio|font|image|message|model|multipart|text|video)/(\\*|[a-z0-9][a-z0-9!#$&^_.+-]*)")

    fun forElement(element: PsiElement, rangeInElement: TextRange): Array<PsiReference> = arrayOf(MimeTypeReference(element, rangeInElement))
  }
}

class MimeTypePsiElement(name: String, context: PsiElement) : NamedTarget(name, context.project, null, null)
