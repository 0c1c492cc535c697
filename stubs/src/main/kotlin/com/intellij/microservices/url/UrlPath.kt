// Stand-in of the IDE's microservices URL model: a URL path, the targets a URL resolves to, and the resolvers.
package com.intellij.microservices.url

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import standin.Extensions

/** A path as its segments; a segment may hold `{variable}` parts, which match any text. */
class UrlPath(val segments: List<String>) {
  fun getPresentation(): String = segments.joinToString("/", prefix = "/")

  fun append(other: UrlPath): UrlPath = UrlPath(segments + other.segments)

  fun isCompatibleWith(other: UrlPath): Boolean = segments.size == other.segments.size && startsWith(other)

  /** Whether the first segments of this path match those of [prefix]. */
  fun startsWith(prefix: UrlPath): Boolean =
    segments.size >= prefix.segments.size && prefix.segments.indices.all { segmentsMatch(segments[it], prefix.segments[it]) }

  override fun equals(other: Any?): Boolean = other is UrlPath && other.segments == segments

  override fun hashCode(): Int = segments.hashCode()

  override fun toString(): String = getPresentation()

  companion object {
    @JvmField
    val EMPTY: UrlPath = UrlPath(emptyList())

    @JvmStatic
    fun fromExactString(path: String): UrlPath = UrlPath(path.split('/').filter { it.isNotEmpty() })

    private val VARIABLE = Regex("\\{[^{}]*}")

    private fun pattern(segment: String): Regex =
      Regex(segment.split(VARIABLE).joinToString("[^/]+") { Regex.escape(it) })

    private fun segmentsMatch(a: String, b: String): Boolean = a == b || pattern(a).matches(b) || pattern(b).matches(a)
  }
}

interface UrlTargetInfo {
  val schemes: List<String>
  val authorities: List<String>
  val path: UrlPath
  val methods: Set<String> get() = emptySet()

  fun resolveToPsiElement(): PsiElement?
}

data class UrlResolveRequest(val schemeHint: String?, val authorityHint: String?, val path: UrlPath, val method: String? = null)

interface UrlResolver {
  fun getVariants(): Iterable<UrlTargetInfo>

  /** The variants whose path matches the request's and that serve its method (any, when either side names none). */
  fun resolve(request: UrlResolveRequest): Iterable<UrlTargetInfo> = getVariants().filter {
    it.path.isCompatibleWith(request.path) && (request.method == null || it.methods.isEmpty() || it.methods.any { m -> m.equals(request.method, true) })
  }
}

/** Registered as `com.intellij.microservices.urlResolverFactory`. */
interface UrlResolverFactory {
  fun forProject(project: Project): UrlResolver?

  companion object {
    @JvmStatic
    fun resolvers(project: Project): List<UrlResolver> =
      Extensions.instances<UrlResolverFactory>("com.intellij.microservices.urlResolverFactory").mapNotNull { it.forProject(project) }
  }
}
