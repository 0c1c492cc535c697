// Stand-in of the IDE's URL path context: the scheme, authority, base path and method a URL path is resolved with.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolveRequest

class UrlPathContext(val resolveRequests: Set<UrlResolveRequest>) {
  /** This context with [path] appended to each request's path. */
  fun subContext(path: UrlPath): UrlPathContext = UrlPathContext(resolveRequests.mapTo(LinkedHashSet()) { it.copy(path = it.path.append(path)) })

  fun withMethods(methods: Set<String>): UrlPathContext =
    if (methods.isEmpty()) this else UrlPathContext(resolveRequests.flatMapTo(LinkedHashSet()) { r -> methods.map { r.copy(method = it) } })

  fun withAuthorities(authorities: List<String>): UrlPathContext =
    if (authorities.isEmpty()) this else UrlPathContext(resolveRequests.flatMapTo(LinkedHashSet()) { r -> authorities.map { r.copy(authorityHint = it) } })

  operator fun plus(other: UrlPathContext): UrlPathContext = UrlPathContext(resolveRequests + other.resolveRequests)

  companion object {
    @JvmStatic
    fun supportingSchemes(schemes: List<String>, authority: String? = null, path: UrlPath = UrlPath.EMPTY): UrlPathContext =
      UrlPathContext(schemes.ifEmpty { listOf(null) }.mapTo(LinkedHashSet()) { UrlResolveRequest(it, authority, path) })
  }
}

/** Runs [action]; the stand-in has no expensive URL context to forbid. */
inline fun <T> forbidExpensiveUrlContext(action: () -> T): T = action()
