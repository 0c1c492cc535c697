// Stand-in of the IDE's response helpers of the built-in server.
package org.jetbrains.io

import io.netty.channel.*
import io.netty.handler.codec.http.*

/** Writes the response; the connection is closed unless [request] asks to keep it alive. */
fun HttpResponse.send(channel: Channel, request: HttpRequest?, extraHeaders: HttpHeaders? = null) {
  if (status() != HttpResponseStatus.NOT_MODIFIED && !HttpUtil.isContentLengthSet(this) && !HttpUtil.isTransferEncodingChunked(this)) {
    HttpUtil.setContentLength(this, (this as? FullHttpResponse)?.content()?.readableBytes()?.toLong() ?: 0)
  }
  extraHeaders?.let { headers().add(it) }
  val keepAlive = request != null && HttpUtil.isKeepAlive(request)
  HttpUtil.setKeepAlive(this, keepAlive)
  val future = channel.write(this).let { if (this is FullHttpResponse) it else channel.write(LastHttpContent.EMPTY_LAST_CONTENT) }
  channel.flush()
  if (!keepAlive) future.addListener(ChannelFutureListener.CLOSE)
}
