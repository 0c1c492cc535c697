// Stand-in of the IDE's URL path and authority references.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.*
import com.intellij.openapi.util.TextRange
import com.intellij.psi.*
import com.intellij.psi.util.PartiallyKnownString
import standin.micro.NamedTarget

/** The segment ending [path]: the last one matches targets of that path, the others targets under it. */
class UrlPathReference(element: PsiElement, range: TextRange, val context: UrlPathContext, val path: UrlPath, val isAtEnd: Boolean) :
  PsiReferenceBase<PsiElement>(element, range) {
  override fun resolve(): PsiElement? = multiResolve().firstOrNull()

  /** The targets' PSI, this element's own place left out. */
  fun multiResolve(): List<PsiElement> {
    val resolvers = UrlResolverFactory.resolvers(element.project)
    return context.resolveRequests.flatMap { request ->
      val full = request.copy(path = request.path.append(path))
      resolvers.flatMap { if (isAtEnd) it.resolve(full) else it.getVariants().filter { t -> t.path.startsWith(full.path) } }
    }.mapNotNull { it.resolveToPsiElement() }.distinct().filter {
      it.containingFile != element.containingFile || it.textRange.intersection(element.textRange)?.isEmpty != false
    }
  }

  companion object {
    /** A reference on each path segment of the URL [pks] in [host]. */
    fun createReferences(host: PsiElement, pks: PartiallyKnownString, context: UrlPathContext, parser: UrlPksParser): Array<PsiReference> {
      val segments = parser.parseFullUrl(pks).segments
      return segments.indices.mapNotNull { i ->
        pks.mapRangeToHostRange(host, segments[i].range)?.let {
          UrlPathReference(host, it, context, UrlPath(segments.subList(0, i + 1).map { s -> s.text }), i == segments.lastIndex)
        }
      }.toTypedArray()
    }
  }
}

/** Declares the authority [value]. */
class AuthorityReference(val value: String, element: PsiElement, rangeInElement: TextRange) : PsiReferenceBase<PsiElement>(element, rangeInElement) {
  override fun resolve(): PsiElement = AuthorityPsiElement(value, element)
}

class AuthorityPsiElement(value: String, context: PsiElement) : NamedTarget(value, context.project, null, null)
