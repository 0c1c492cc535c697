// Stand-in of the IDE's URL model: paths, targets and resolvers.
package com.intellij.microservices.url

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import standin.Extensions

/** A path as its segments; a `{variable}` part of a segment matches any text. */
data class UrlPath(val segments: List<String>) {
  fun getPresentation() = segments.joinToString("/", prefix = "/")

  fun append(other: UrlPath) = UrlPath(segments + other.segments)

  fun isCompatibleWith(other: UrlPath) = segments.size == other.segments.size && startsWith(other)

  fun startsWith(prefix: UrlPath) =
    segments.size >= prefix.segments.size && prefix.segments.indices.all { matches(segments[it], prefix.segments[it]) }

  companion object {
    val EMPTY = UrlPath(emptyList())

    fun fromExactString(path: String) = UrlPath(path.split('/').filter { it.isNotEmpty() })

    private fun pattern(s: String) = Regex(s.split(Regex("\\{[^{}]*}")).joinToString("[^/]+") { Regex.escape(it) })

    private fun matches(a: String, b: String) = a == b || pattern(a).matches(b) || pattern(b).matches(a)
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

  /** The variants with a matching path that serve the method (any, when either side names none). */
  fun resolve(request: UrlResolveRequest): Iterable<UrlTargetInfo> = getVariants().filter { t ->
    t.path.isCompatibleWith(request.path) && (request.method == null || t.methods.isEmpty() || t.methods.any { it.equals(request.method, true) })
  }
}

/** Registered as `com.intellij.microservices.urlResolverFactory`. */
interface UrlResolverFactory {
  fun forProject(project: Project): UrlResolver?

  companion object {
    fun resolvers(project: Project) =
      Extensions.instances<UrlResolverFactory>("com.intellij.microservices.urlResolverFactory").mapNotNull { it.forProject(project) }
  }
}
