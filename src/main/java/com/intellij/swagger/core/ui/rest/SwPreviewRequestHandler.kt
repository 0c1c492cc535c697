/*
 * Answers the preview browser's requests on the built-in web server. process parses the full URL
 * and picks the resource kind and, from the previewType parameter, a provider. It builds a
 * SwaggerResult and turns it into a response: a success as 200, a failure logged and mapped to a
 * status with the user message as body.
 */
package com.intellij.swagger.core.ui.rest

import com.intellij.openapi.diagnostic.Logger
import com.intellij.swagger.core.ErrorType
import com.intellij.swagger.core.SwaggerResource
import com.intellij.swagger.core.SwaggerResult
import com.intellij.swagger.core.ui.rest.resource.AsyncApiResourceProvider
import com.intellij.swagger.core.ui.rest.resource.RedocResourceProvider
import com.intellij.swagger.core.ui.rest.resource.SwPreviewResourceProvider
import com.intellij.swagger.core.ui.rest.resource.SwaggerUiResourceProvider
import com.intellij.swagger.core.ui.rest.resource.getErrorHandlingScript
import com.intellij.swagger.core.ui.rest.resource.getErrorHtml
import com.intellij.swagger.core.ui.rest.resource.getErrorHtmlTemplate
import com.intellij.swagger.core.ui.rest.resource.unknownResourceRequested
import com.intellij.swagger.core.ui.rest.resource.wrapVirtualFileResult
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.QueryStringDecoder
import org.jetbrains.ide.HttpRequestHandler
import org.jetbrains.io.send

/**
 * Serves the preview: `/__ij-openapi-plugin/{html,specification,libraryResource,customResource,errorHandler,errorTemplate}`,
 * by the provider of the request's preview type.
 */
internal class SwPreviewRequestHandler : HttpRequestHandler() {
  /**
   * Searched by previewType, one provider per preview type.
   */
  private val providers = listOf(SwaggerUiResourceProvider(), RedocResourceProvider(), AsyncApiResourceProvider())

  /**
   * The trailing slash keeps the proxy path, which shares this prefix, out of this handler.
   */
  override fun isSupported(request: FullHttpRequest): Boolean = request.uri().startsWith("/__ij-openapi-plugin/")

  override fun process(urlDecoder: QueryStringDecoder, request: FullHttpRequest, context: ChannelHandlerContext): Boolean {
    // request.uri() holds only the path and query, so the server URL is prepended to give the
    // parser a full URL with host and port.
    val urlParser = SwUrlParser(builtInServerUrl() + request.uri())
    val kind = urlParser.recognizeResourceKind()
    val provider = urlParser.recognizePreviewType()?.let { type -> providers.first { it.previewType == type } }
    // Order matters: the two kinds served without a provider come first, then a missing provider
    // fails every remaining kind, e.g. /__ij-openapi-plugin/html with no previewType.
    val result: SwaggerResult<SwaggerResource> = when {
      kind == "specification" -> getSpecification(urlParser)
      kind == "errorTemplate" -> getErrorHtmlTemplate()
      provider == null -> unknownResourceRequested(urlParser.presentableUrl, "No preview type in: ${urlParser.presentableUrl}")
      kind == "html" -> mainPage(urlParser, provider)
      // The path parameter or the rest of the URL path names the resource; with neither, the
      // provider gets an empty string.
      kind == "libraryResource" -> wrapVirtualFileResult(provider.getLibraryResource(urlParser.recognizeResourcePath().orEmpty()))
      kind == "customResource" -> provider.getDynamicResource(urlParser)
      kind == "errorHandler" -> getErrorHandlingScript(provider)
      else -> unknownResourceRequested(urlParser.presentableUrl)
    }
    if (result.isFailure) {
      val failure = result.failureOrThrow
      Logger.getInstance(SwPreviewRequestHandler::class.java).warn(failure.internalMessage)
      // For example, a template missing from the class path fails with DOES_NOT_EXIST and is
      // answered with 404.
      val status = when (failure.type) {
        ErrorType.DOES_NOT_EXIST -> HttpResponseStatus.NOT_FOUND
        ErrorType.NOT_ALLOWED, ErrorType.NOT_IN_WHITE_LIST -> HttpResponseStatus.FORBIDDEN
        else -> HttpResponseStatus.INTERNAL_SERVER_ERROR
      }
      // A page gets the error page; a script or data request gets the bare message, which the page's error script shows.
      val errorPage = if (kind == "html") getErrorHtml(failure.message) else null
      // If building the error page itself fails, the bare message is sent as text/plain instead.
      val body = errorPage?.takeIf { !it.isFailure }?.successOrThrow ?: SwaggerResource(failure.message.toByteArray(), "text/plain")
      respond(body, status, request, context)
    }
    else {
      respond(result.successOrThrow, HttpResponseStatus.OK, request, context)
    }
    // Every path has sent a response, failures included, so the request always counts as handled.
    return true
  }

  private fun mainPage(urlParser: SwUrlParser, provider: SwPreviewResourceProvider): SwaggerResult<SwaggerResource> {
    // A missing or malformed specificationKey is reported as an unknown resource.
    val specificationId = urlParser.recognizeSpecificationId() ?: return unknownResourceRequested(urlParser.presentableUrl)
    val page = provider.getMainHtmlPage(specificationId.uuid)
    // The page text is encoded as UTF-8 bytes, matching the charset that respond declares for
    // text/html.
    return if (page.isFailure) SwaggerResult.failure(page.failureOrThrow)
    else SwaggerResult.success(SwaggerResource(page.successOrThrow.toByteArray(), "text/html"))
  }

  private fun respond(resource: SwaggerResource, status: HttpResponseStatus, request: FullHttpRequest, context: ChannelHandlerContext) {
    // wrappedBuffer wraps the byte array without copying it.
    val response = DefaultFullHttpResponse(request.protocolVersion(), status, Unpooled.wrappedBuffer(resource.content))
    val type = resource.contentType
    // For example, text/html becomes text/html; charset=utf-8, while image/png stays bare because
    // images carry no text charset.
    response.headers().set(HttpHeaderNames.CONTENT_TYPE, if (type.startsWith("image/")) type else "$type; charset=utf-8")
    // The length is in bytes, the size of the content array.
    response.headers().set(HttpHeaderNames.CONTENT_LENGTH, resource.content.size)
    response.send(context.channel(), request)
  }
}
