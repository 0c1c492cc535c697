// Stand-in of the IDE's response helpers for the built-in server.
package org.jetbrains.io

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import io.netty.channel.Channel
import io.netty.channel.ChannelFutureListener
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpResponse
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpHeaders
import io.netty.handler.codec.http.HttpRequest
import io.netty.handler.codec.http.HttpResponse
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpUtil
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.LastHttpContent

/** A 200 response with [content] (empty when null) of [contentType]. */
fun response(contentType: String?, content: ByteBuf?): FullHttpResponse {
  val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, content ?: Unpooled.EMPTY_BUFFER)
  if (contentType != null) response.headers().set(HttpHeaderNames.CONTENT_TYPE, contentType)
  return response
}

/**
 * Writes the response (with its content length when it has none, and the end of its content when it is not a full
 * response); the connection stays open when [request] asks to keep it alive, and is closed otherwise.
 */
fun HttpResponse.send(channel: Channel, request: HttpRequest?, extraHeaders: HttpHeaders? = null) {
  if (status() != HttpResponseStatus.NOT_MODIFIED && !HttpUtil.isContentLengthSet(this) && !HttpUtil.isTransferEncodingChunked(this)) {
    HttpUtil.setContentLength(this, (this as? FullHttpResponse)?.content()?.readableBytes()?.toLong() ?: 0)
  }
  extraHeaders?.let { headers().add(it) }
  val keepAlive = request != null && HttpUtil.isKeepAlive(request)
  HttpUtil.setKeepAlive(this, keepAlive)
  var future = channel.write(this)
  if (this !is FullHttpResponse) future = channel.write(LastHttpContent.EMPTY_LAST_CONTENT)
  channel.flush()
  if (!keepAlive) future.addListener(ChannelFutureListener.CLOSE)
}

/** Sends a response with this status and [description] (the status text when null) as plain text. */
fun HttpResponseStatus.send(channel: Channel, request: HttpRequest?, description: String? = null, extraHeaders: HttpHeaders? = null) {
  val response = response("text/plain; charset=utf-8", Unpooled.copiedBuffer(description ?: toString(), Charsets.UTF_8))
  response.setStatus(this)
  response.send(channel, request, extraHeaders)
}
