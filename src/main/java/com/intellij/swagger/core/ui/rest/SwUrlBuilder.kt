/*
 * Builds URLs on the IDE's built-in local HTTP server under a fixed plugin path prefix. Each
 * public builder appends one route segment with withSubPath and then the query parameters, such as
 * preview type and specification key, before converting to a string.
 */
package com.intellij.swagger.core.ui.rest

import com.intellij.swagger.core.ui.SwPreviewType
import com.intellij.util.Url
import com.intellij.util.Urls
import org.jetbrains.ide.BuiltInServerManager

fun buildBundledServerUrl(): Url = Urls.newHttpUrl(builtInServerAuthority(), null)

fun buildBaseUrlHandledBySwaggerPlugin(): Url = buildBundledServerUrl().withSubPath("__ij-openapi-plugin")

/**
 * Rebuilds the URL as plain http, keeping its query parameters; a missing authority falls back to
 * the built-in server. Example: path "/__ij-openapi-plugin/" with segment "/html/" becomes
 * "/__ij-openapi-plugin/html".
 */
internal fun Url.withSubPath(segment: String): Url {
  val authority = authority ?: builtInServerAuthority()
  val normalizedSubPath = segment.trim('/')

  val newPath = if (path.isEmpty()) {
    "/$normalizedSubPath"
  }
  else {
    "${path.trimEnd('/')}/$normalizedSubPath"
  }

  return Urls.newHttpUrl(authority, newPath, parameters)
}

internal fun Url.withPreviewType(previewType: SwPreviewType): Url =
  withParameter("previewType", previewType.uniqueId)

internal fun Url.withSpecificationKey(specificationKey: SpecificationId): Url =
  withParameter("specificationKey", specificationKey.uuid.toString())

private fun Url.withParameter(parameterName: String, parameterValue: String): Url =
  this.addParameters(mapOf(parameterName to parameterValue))

fun buildSpecificationAccessUrl(specificationId: SpecificationId, selectedPreviewType: SwPreviewType): String =
  buildBaseUrlHandledBySwaggerPlugin()
    .withSubPath("specification")
    .withPreviewType(selectedPreviewType)
    .withSpecificationKey(specificationId)
    .toExternalForm()

fun buildStaticResourceAccessUrl(previewType: SwPreviewType): String {
  return buildBaseUrlHandledBySwaggerPlugin()
    .withSubPath("libraryResource")
    .withPreviewType(previewType)
    .toExternalForm()
}

fun buildCustomBundledResourceAccessUrl(previewType: SwPreviewType): String =
  buildBaseUrlHandledBySwaggerPlugin()
    .withSubPath("customResource")
    .withPreviewType(previewType)
    .toExternalForm()

fun buildErrorScriptAccessUrl(previewType: SwPreviewType): String =
  buildBaseUrlHandledBySwaggerPlugin()
    .withSubPath("errorHandler")
    .withPreviewType(previewType)
    .toExternalForm()

fun buildErrorHtmlPageAccessUrl(previewType: SwPreviewType): String =
  buildBaseUrlHandledBySwaggerPlugin()
    .withSubPath("errorTemplate")
    .withPreviewType(previewType)
    .toExternalForm()

/**
 * Reads the server port on each call; builtInServerUrl below adds the http scheme to the same host
 * and port.
 */
fun builtInServerAuthority(): String = "localhost:${BuiltInServerManager.getInstance().port}"

fun builtInServerUrl(): String = "http://localhost:${BuiltInServerManager.getInstance().port}"
