// Stand-in of the IDE's HTTP client parts for microservices.
package com.intellij.httpClient.http.request.microservices

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.openapi.project.Project
import com.intellij.psi.*
import standin.micro.HttpBodies
import javax.swing.Icon

/** [requests] are request lines such as `GET http://host/base/pets`. */
class OpenInHttpClientLineMarkerBuilder(private val requests: List<String>) {
  fun createLineMarkerInfo(anchor: PsiElement, icon: Icon): RelatedItemLineMarkerInfo<*>? =
    RelatedItemLineMarkerInfo(anchor, anchor.textRange, icon, requests.joinToString("\n"))

  companion object {
    /** A line for each request of [context] (GET, http, localhost when it names none); null when it has none. */
    fun fromUrlPathContext(project: Project, context: UrlPathContext): OpenInHttpClientLineMarkerBuilder? = context.resolveRequests.map {
      "${(it.method ?: "GET").uppercase()} ${it.schemeHint ?: "http"}://${it.authorityHint?.ifEmpty { null } ?: "localhost"}${it.path.getPresentation()}"
    }.distinct().takeIf { it.isNotEmpty() }?.let { OpenInHttpClientLineMarkerBuilder(it) }
  }
}

fun PsiFile.getHttpRequestByInjectedBodyFile(): String? = getUserData(HttpBodies.REQUEST)
