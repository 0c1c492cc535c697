// Stand-in of the IDE's HttpRequestHandler (see standin.micro.BuiltInServer).
package org.jetbrains.ide;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.*;
import java.io.IOException;

public abstract class HttpRequestHandler {
  public boolean isSupported(FullHttpRequest request) { return request.method() == HttpMethod.GET || request.method() == HttpMethod.HEAD; }

  public abstract boolean process(QueryStringDecoder urlDecoder, FullHttpRequest request, ChannelHandlerContext context) throws IOException;
}
