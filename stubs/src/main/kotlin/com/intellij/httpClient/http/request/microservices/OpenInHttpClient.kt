// Stand-in of the IDE's HTTP client parts for microservices: the "open in HTTP client" gutter mark of an endpoint,
// and the HTTP request whose body a file is (marked through standin.micro.HttpBodies).
package com.intellij.httpClient.http.request.microservices

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import standin.micro.HttpBodies
import javax.swing.Icon

/** Builds the mark for [requests], each a request line such as `GET http://host/base/pets`. */
class OpenInHttpClientLineMarkerBuilder(val requests: List<String>) {
  fun createLineMarkerInfo(anchor: PsiElement, icon: Icon): RelatedItemLineMarkerInfo<*>? =
    RelatedItemLineMarkerInfo(anchor, anchor.textRange, icon, requests.joinToString("\n"), requests)

  companion object {
    /** A request line for each request of [context] (GET, http and localhost where it names none); null when none. */
    @JvmStatic
    fun fromUrlPathContext(project: Project, context: UrlPathContext): OpenInHttpClientLineMarkerBuilder? {
      val requests = context.resolveRequests.map {
        "${(it.method ?: "GET").uppercase()} ${it.schemeHint ?: "http"}://${it.authorityHint?.ifEmpty { null } ?: "localhost"}${it.path.getPresentation()}"
      }.distinct()
      return if (requests.isEmpty()) null else OpenInHttpClientLineMarkerBuilder(requests)
    }
  }
}

/** The request (its request line) whose injected body this file is, or null. */
fun PsiFile.getHttpRequestByInjectedBodyFile(): String? = getUserData(HttpBodies.REQUEST)
