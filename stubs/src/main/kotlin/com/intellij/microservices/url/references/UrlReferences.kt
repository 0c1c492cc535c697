// Stand-in of the IDE's URL references: a reference on each path segment of a URL, resolving to the targets of the
// registered URL resolvers whose path matches, and a reference on an authority (host[:port]).
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolverFactory
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.util.PartiallyKnownString
import standin.micro.NamedTarget

/**
 * The segment ending [path] (the path of the context's requests, then the URL's segments up to this one). The last
 * segment of a URL resolves to the targets with the same path, the others to those whose path starts with [path].
 */
class UrlPathReference(element: PsiElement, range: TextRange, val context: UrlPathContext, val path: UrlPath, val isAtEnd: Boolean) :
  PsiReferenceBase<PsiElement>(element, range) {
  override fun resolve(): PsiElement? = multiResolve().firstOrNull()

  /** The PSI of every matching target, this element's own place excluded. */
  fun multiResolve(): List<PsiElement> {
    val resolvers = UrlResolverFactory.resolvers(element.project)
    return context.resolveRequests.flatMap { request ->
      val full = request.copy(path = request.path.append(path))
      resolvers.flatMap { resolver ->
        if (isAtEnd) resolver.resolve(full) else resolver.getVariants().filter { it.path.startsWith(full.path) }
      }
    }.mapNotNull { it.resolveToPsiElement() }.distinct().filter { !overlapsElement(it) }
  }

  override fun getVariants(): Array<Any> = UrlResolverFactory.resolvers(element.project)
    .flatMap { it.getVariants() }.map { it.path.getPresentation() }.distinct().toTypedArray()

  private fun overlapsElement(target: PsiElement): Boolean =
    target.containingFile == element.containingFile && target.textRange.intersection(element.textRange)?.isEmpty == false

  companion object {
    /** A reference on each path segment of the URL or path [pks] that lies in [host], resolved within [context]. */
    @JvmStatic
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

/** A URL authority; it declares that authority, and offers the authorities the URL resolvers know. */
class AuthorityReference(val value: String, element: PsiElement, rangeInElement: TextRange) : PsiReferenceBase<PsiElement>(element, rangeInElement) {
  override fun resolve(): PsiElement = AuthorityPsiElement(value, element)

  override fun getVariants(): Array<Any> = UrlResolverFactory.resolvers(element.project)
    .flatMap { it.getVariants() }.flatMap { it.authorities }.distinct().toTypedArray()
}

/** An authority by its text: equal for every reference that names it. */
class AuthorityPsiElement(value: String, context: PsiElement) : NamedTarget(value, context.project, null, null)
