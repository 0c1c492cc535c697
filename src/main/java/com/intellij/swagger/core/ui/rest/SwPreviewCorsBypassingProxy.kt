package com.intellij.swagger.core.ui.rest

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.io.HttpRequests
import io.netty.buffer.ByteBufInputStream
import io.netty.channel.ChannelFuture
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.DefaultHttpHeaders
import io.netty.handler.codec.http.DefaultHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpChunkedInput
import io.netty.handler.codec.http.HttpHeaders
import io.netty.handler.codec.http.HttpResponse
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpResponseStatus.valueOf
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.QueryStringDecoder
import io.netty.handler.stream.ChunkedStream
import org.jetbrains.ide.HttpRequestHandler
import org.jetbrains.io.send
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URLConnection

/**
 * `HttpRequestHandler`, which is responsible for performing requests to external URLs, bypassing CORS. Use only with special protocol to
 * avoid conflicts with other features.
 *
 * **Protocol description**:
 * - All requests that need to be processed by this handler must be created with `/__ij-openapi-plugin-preview-cors` path
 * - Original request, that needs to bypass CORS, must be added in `__ij-openapi-plugin-original-url` header as full URL
 *
 * http://127.0.0.1:8080/__ij-openapi-plugin-preview-cors
 * __ij-openapi-plugin-original-url: http://example.com/test?param=value
 */
internal class SwPreviewCorsBypassingProxy : HttpRequestHandler() {
  private val MIN_ERROR_STATUS_CODE = 400 // any status code >= 400 require special processing when working with IO

  private val UNHANDLED_EXCEPTION_CODE = 418 // I'm a teapot

  private val CONNECTION_REFUSED_CODE = 502 // bad gateway

  override fun isSupported(request: FullHttpRequest): Boolean {
    if (Registry.`is`("openapi.preview.proxy.enable")) {
      val uri: String = request.uri()
      if (uri.startsWith("/__ij-openapi-plugin-preview-cors")) {
        return true
      }
    }
    return false
  }

  override fun process(urlDecoder: QueryStringDecoder, request: FullHttpRequest, context: ChannelHandlerContext): Boolean {
    val originalUrl: String = request.headers().get("__ij-openapi-plugin-original-url") ?: return false
    executeOriginalRequest(originalUrl, request, context)
    return true
  }

  /**
   * Execute request to the original URL, which was passed in header, preserving request method, body, headers and query params together
   * with response body, response headers and response status code.
   *
   * Here `originalUrl` is a URL, which is needed to be redirected, `originalRequest` is used to copy original headers together with other
   * request data (body, method, etc.).
   */
  private fun executeOriginalRequest(originalUrl: String, originalRequest: FullHttpRequest, context: ChannelHandlerContext) {
    wrappingExceptionsToResponse(originalUrl, originalRequest, context) {
      executeOriginalRequestUnsafe(originalUrl, originalRequest, context)
    }
  }

  private fun executeOriginalRequestUnsafe(originalUrl: String, originalRequest: FullHttpRequest, context: ChannelHandlerContext) {
    val timeout: Int = Registry.intValue("openapi.preview.proxy.connect.timeout")
    HttpRequests
      .request(originalUrl)
      .connectTimeout(timeout)
      .readTimeout(timeout)
      .tuner { newUrlConnection: URLConnection -> copyRequestData(newUrlConnection, originalRequest) }
      .connect { substitutedRequest: HttpRequests.Request ->
        processRequest(substitutedRequest, originalRequest, context)
      }
  }

  /**
   * Prepares connection to perform a request depending on original request features.`originalRequest` is a request from browser,
   * everything copied from it must be copied to client.
   */
  private fun copyRequestData(connection: URLConnection, originalRequest: FullHttpRequest) {
    if (connection !is HttpURLConnection) {
      return
    }
    connection.doOutput = true
    connection.doInput = true
    connection.requestMethod = originalRequest.method().name()
    originalRequest
      .headers()
      .asSequence()
      .filter { it.key != "__ij-openapi-plugin-original-url" }
      .map { it.key.lowercase() to it.value }
      .groupBy { it.first }
      .mapValues { entry -> entry.value.joinToString(",") { it.second } }
      .forEach { (key, value) -> connection.setRequestProperty(key, value) }
  }

  /**
   * Copies response code and headers from original request to response being written. Here, `originalRequest` is a request from browser,
   * `substitutedRequest` is the one that redirected to original request URL.
   */
  private fun processRequest(substitutedRequest: HttpRequests.Request, originalRequest: FullHttpRequest, context: ChannelHandlerContext) {
    val url: String = substitutedRequest.url
    wrappingExceptionsToResponse(url, originalRequest, context) {
      writeOriginalRequestBodyUnsafe(originalRequest, substitutedRequest)
      redirectResponseUnsafe(originalRequest, substitutedRequest, context)
    }
  }

  /**
   * Catches all error sources relative to processing original request;
   * Therefore, it must be called only from methods, that start processing original requests and send response back.
   */
  private fun wrappingExceptionsToResponse(url: String, originalRequest: FullHttpRequest, context: ChannelHandlerContext, unsafeAction: () -> Unit) {
    try {
      unsafeAction()
    } catch (exception: HttpRequests.HttpStatusException) {
      Logger.getInstance(SwPreviewCorsBypassingProxy::class.java)
        .warn("Unable to process request to '$url', received status code '${exception.statusCode}'", exception)
      val status: HttpResponseStatus = valueOf(exception.statusCode);
      val response: HttpResponse = DefaultHttpResponse(originalRequest.protocolVersion(), status)
      response.send(context.channel(), originalRequest)
    } catch (exception: ConnectException) {
      Logger.getInstance(SwPreviewCorsBypassingProxy::class.java)
        .warn("Unable to execute request to '$url', connection refused", exception)
      val status: HttpResponseStatus = valueOf(CONNECTION_REFUSED_CODE);
      val response: HttpResponse = DefaultHttpResponse(originalRequest.protocolVersion(), status)
      response.send(context.channel(), originalRequest)
    } catch (exception: IOException) {
      Logger.getInstance(SwPreviewCorsBypassingProxy::class.java)
        .warn("Unable to execute request to '$url'", exception)
      val status: HttpResponseStatus = valueOf(UNHANDLED_EXCEPTION_CODE);
      val response: HttpResponse = DefaultHttpResponse(originalRequest.protocolVersion(), status)
      response.send(context.channel(), originalRequest)
    }
  }

  /**
   * If original request has body, copies it to redirected request. Note: here, we are using outputStream, which automatically sets request
   * method from `GET` to `POST`, that is why we need to copy only in case we know, that original request has content, which require
   * body to be passed.
   */
  private fun writeOriginalRequestBodyUnsafe(originalBrowserRequest: FullHttpRequest, substitutedRequest: HttpRequests.Request) {
    if (originalBrowserRequest.content().readableBytes() > 0) {
      originalBrowserRequest.content()
      val connection = substitutedRequest.connection as? HttpURLConnection
      connection?.outputStream.use { output ->
        ByteBufInputStream(originalBrowserRequest.content()).use { it.transferTo(output) }
      }
    }
  }

  /**
   * Redirects response code, headers and body from redirected request to the one, that should be returned to browser.
   */
  private fun redirectResponseUnsafe(originalRequest: FullHttpRequest, substitutedRequest: HttpRequests.Request, context: ChannelHandlerContext) {
    val connection = substitutedRequest.connection as? HttpURLConnection ?: return
    val responseCode: Int = connection.responseCode
    if (responseCode >= MIN_ERROR_STATUS_CODE) {
      throw HttpRequests.HttpStatusException("", responseCode, substitutedRequest.url)
    }
    val version: HttpVersion = originalRequest.protocolVersion()
    val status: HttpResponseStatus = valueOf(responseCode)
    val headerFields: Map<String, List<String>> = connection.headerFields
    val response = DefaultHttpResponse(version, status, wrapOriginalHeaders(headerFields))
    context.channel().write(response)
    // The chunked write may go on reading the body after this returns; it ends the content and closes the stream.
    val channelFuture: ChannelFuture = context.channel().writeAndFlush(HttpChunkedInput(ChunkedStream(substitutedRequest.inputStream)))
    channelFuture.addListener(ChannelFutureListener.CLOSE)
  }

  private fun wrapOriginalHeaders(originalHeaders: Map<String, List<String>>): HttpHeaders {
    val httpHeaders = DefaultHttpHeaders()
    originalHeaders
      .asSequence()
      // the status line is reported under a null key
      .filter { it.key != null }
      .forEach { (key, values) -> httpHeaders[key] = values }
    return httpHeaders
  }

}
