// Stand-in of the IDE's URL path context.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.*

class UrlPathContext(val resolveRequests: Set<UrlResolveRequest>) {
  fun subContext(path: UrlPath) = UrlPathContext(resolveRequests.mapTo(LinkedHashSet()) { it.copy(path = it.path.append(path)) })

  fun withMethods(methods: Set<String>) =
    if (methods.isEmpty()) this else UrlPathContext(resolveRequests.flatMapTo(LinkedHashSet()) { r -> methods.map { r.copy(method = it) } })

  companion object {
    fun supportingSchemes(schemes: List<String>, authority: String? = null, path: UrlPath = UrlPath.EMPTY) =
      UrlPathContext(schemes.ifEmpty { listOf(null) }.mapTo(LinkedHashSet()) { UrlResolveRequest(it, authority, path) })
  }
}

inline fun <T> forbidExpensiveUrlContext(action: () -> T): T = action()
