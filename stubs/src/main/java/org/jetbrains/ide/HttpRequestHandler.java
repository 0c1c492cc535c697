// Stand-in of the IDE's HttpRequestHandler (`com.intellij.httpRequestHandler`): the built-in server asks each
// registered handler in order; the first whose isSupported and process give true has handled the request.
package org.jetbrains.ide;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.io.IOException;

public abstract class HttpRequestHandler {
  public boolean isSupported(FullHttpRequest request) {
    return request.method() == HttpMethod.GET || request.method() == HttpMethod.HEAD;
  }

  public abstract boolean process(QueryStringDecoder urlDecoder, FullHttpRequest request, ChannelHandlerContext context)
    throws IOException;
}
