/*
 * Adds the preview type as URL query parameters to requests aimed at the bundled web server that
 * are not proxied. isApplicable picks those requests, and mutateRequest then rewrites the URL in
 * place.
 */
package com.intellij.swagger.core.ui.jcefHandler

import com.intellij.swagger.core.ui.SwPreviewType
import com.intellij.swagger.core.ui.rest.SwUrlParser
import com.intellij.swagger.core.ui.rest.withPreviewType
import com.intellij.util.Urls
import org.cef.network.CefRequest

class SwRequestMetadataEnricher(private val previewType: SwPreviewType) : SwCefResourceRequestHandler {

  override val priority: Int
    get() = 0

  override fun isApplicable(request: CefRequest): Boolean {
    val urlParser = SwUrlParser(request)
    return urlParser.isRequestToBundledWebServer() && !urlParser.isProxiedRequest()
  }

  // Here we decorate requests by adding query string
  override fun mutateRequest(request: CefRequest) {
    // A URL that already has query parameters is left as it is.
    if (!SwUrlParser(request).hasQueryParameters()) {
      val url = request.url
      // A URL that cannot be parsed is sent unchanged.
      val parsedUrl = Urls.parseEncoded(url) ?: return
      val updatedUrl = parsedUrl.withPreviewType(previewType).toExternalForm()
      request.setURL(updatedUrl)
    }
  }
}
