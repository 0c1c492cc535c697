// Part of the host stand-in: the built-in server (Netty on a free loopback port).
package standin.micro

import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.*
import io.netty.channel.nio.NioIoHandler
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.handler.codec.http.*
import io.netty.handler.stream.ChunkedWriteHandler
import io.netty.util.concurrent.*
import org.jetbrains.ide.*
import org.jetbrains.io.send
import standin.Extensions
import java.net.*
import java.util.logging.*

class BuiltInServer : BuiltInServerManager() {
  private var channel: Channel? = null

  // Starts on the first port read, on a free loopback port that the OS picks from port 0; the
  // platform's built-in server starts with the IDE on its configured port.
  override val port get() = (start().localAddress() as InetSocketAddress).port

  @Synchronized
  private fun start(): Channel = channel ?: run {
    ServerBootstrap()
      .group(MultiThreadIoEventLoopGroup(2, DefaultThreadFactory("built-in-server", true), NioIoHandler.newFactory()))
      .channel(NioServerSocketChannel::class.java)
      .childHandler(object : ChannelInitializer<SocketChannel>() {
        override fun initChannel(ch: SocketChannel) {
          ch.pipeline().addLast(HttpServerCodec(), HttpObjectAggregator(64 shl 20), ChunkedWriteHandler()).addLast(Dispatcher())
        }
      })
      .bind(InetAddress.getLoopbackAddress(), 0).sync().channel().also { channel = it }
  }

  private class Dispatcher : SimpleChannelInboundHandler<FullHttpRequest>() {
    override fun channelRead0(context: ChannelHandlerContext, request: FullHttpRequest) {
      try {
        val decoder = QueryStringDecoder(request.uri())
        if (Extensions.instances<HttpRequestHandler>("com.intellij.httpRequestHandler")
            .none { it.isSupported(request) && it.process(decoder, request, context) }) {
          DefaultFullHttpResponse(request.protocolVersion(), HttpResponseStatus.NOT_FOUND).send(context.channel(), request)
        }
      }
      catch (e: Exception) {
        Logger.getLogger(BuiltInServer::class.java.name).log(Level.WARNING, "Cannot process ${request.uri()}", e)
        DefaultFullHttpResponse(request.protocolVersion(), HttpResponseStatus.INTERNAL_SERVER_ERROR).send(context.channel(), request)
      }
    }
  }
}
