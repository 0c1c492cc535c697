/*
 * Parses URLs of the preview protocol into a resource kind, resource path, preview type and
 * specification id. A URL that does not parse as a URI makes every recognizer return null and
 * every check return false.
 */
package com.intellij.swagger.core.ui.rest

import com.intellij.swagger.core.ui.SwPreviewType
import io.netty.handler.codec.http.QueryStringDecoder
import org.cef.network.CefRequest
import org.jetbrains.ide.BuiltInServerManager
import java.net.URI
import java.util.UUID

private const val PLUGIN_PATH = "/__ij-openapi-plugin"
private const val PROXY_PATH = "/__ij-openapi-plugin-preview-cors"

data class SpecificationId(val uuid: UUID) {
  override fun toString(): String = uuid.toString()
}

data class SpecData(val specPath: String, val projectHash: String)

/**
 * Reads the preview protocol out of a URL: `/__ij-openapi-plugin/KIND[/RESOURCE]?previewType=..&specificationKey=..`,
 * where a `path` parameter may name the resource instead of the path.
 */
class SwUrlParser(private val url: String) {
  constructor(request: CefRequest) : this(request.url)

  /**
   * A malformed URL becomes null instead of throwing.
   */
  private val uri: URI? = runCatching { URI(url) }.getOrNull()
  private val decoder: QueryStringDecoder? = uri?.let { QueryStringDecoder(it) }
  private val path: String = decoder?.path().orEmpty()

  val presentableUrl: String
    get() = url

  /**
   * Only loopback host names on the running built-in server's port count; the path test also
   * accepts the proxy path, which begins with the same prefix.
   */
  fun isRequestToBundledWebServer(): Boolean =
    uri != null && uri.host in setOf("localhost", "127.0.0.1") && uri.port == BuiltInServerManager.getInstance().port &&
    path.startsWith(PLUGIN_PATH)

  fun isProxiedRequest(): Boolean = path.startsWith(PROXY_PATH)

  fun hasQueryParameters(): Boolean = !uri?.rawQuery.isNullOrEmpty()

  fun recognizeSpecificationId(): SpecificationId? =
    parameter("specificationKey")?.let { runCatching { SpecificationId(UUID.fromString(it)) }.getOrNull() }

  fun recognizePreviewType(): SwPreviewType? = parameter("previewType")?.let { id -> SwPreviewType.values().find { it.uniqueId == id } }

  /**
   * The first path segment after the plug-in's path: html, specification, libraryResource, ...
   */
  fun recognizeResourceKind(): String? = path.removePrefix("$PLUGIN_PATH/").takeIf { path.startsWith("$PLUGIN_PATH/") }?.substringBefore('/')

  /**
   * For example, /__ij-openapi-plugin/libraryResource/swagger-ui.css gives swagger-ui.css and
   * /__ij-openapi-plugin/html gives null; a path parameter overrides either.
   */
  fun recognizeResourcePath(): String? =
    parameter("path") ?: path.removePrefix("$PLUGIN_PATH/").substringAfter('/', "").ifEmpty { null }

  /**
   * Only the first value of a repeated parameter is used.
   */
  private fun parameter(name: String): String? = decoder?.parameters()?.get(name)?.firstOrNull()
}

/**
 * Wraps the UUID and delegates to the overload that takes a SpecificationId.
 */
fun buildSpecificationAccessUrl(specificationId: UUID, selectedPreviewType: SwPreviewType): String =
  buildSpecificationAccessUrl(SpecificationId(specificationId), selectedPreviewType)
