// Part of the host stand-in: the built-in server. Netty on a free loopback port, started on first use; each request,
// aggregated, goes to the registered `com.intellij.httpRequestHandler` extensions in order, off the I/O threads; a
// request that none handles gets 404.
package standin.micro

import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.MultiThreadIoEventLoopGroup
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioIoHandler
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpServerCodec
import io.netty.handler.codec.http.QueryStringDecoder
import io.netty.handler.stream.ChunkedWriteHandler
import io.netty.util.concurrent.DefaultEventExecutorGroup
import io.netty.util.concurrent.DefaultThreadFactory
import org.jetbrains.ide.BuiltInServerManager
import org.jetbrains.ide.HttpRequestHandler
import org.jetbrains.io.send
import standin.Extensions
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.logging.Level
import java.util.logging.Logger

class BuiltInServer : BuiltInServerManager() {
  private var channel: Channel? = null

  override fun getPort(): Int = (start().localAddress() as InetSocketAddress).port

  override fun waitForStart(): BuiltInServerManager = also { start() }

  @Synchronized
  private fun start(): Channel = channel ?: run {
    val handlers = DefaultEventExecutorGroup(4, DefaultThreadFactory("built-in-server-handler", true))
    ServerBootstrap()
      .group(MultiThreadIoEventLoopGroup(2, DefaultThreadFactory("built-in-server", true), NioIoHandler.newFactory()))
      .channel(NioServerSocketChannel::class.java)
      .childHandler(object : ChannelInitializer<SocketChannel>() {
        override fun initChannel(ch: SocketChannel) {
          ch.pipeline().addLast(HttpServerCodec(), HttpObjectAggregator(64 * 1024 * 1024), ChunkedWriteHandler())
          ch.pipeline().addLast(handlers, Dispatcher())
        }
      })
      .bind(InetAddress.getLoopbackAddress(), 0).sync().channel().also { channel = it }
  }

  private class Dispatcher : SimpleChannelInboundHandler<FullHttpRequest>() {
    override fun channelRead0(context: ChannelHandlerContext, request: FullHttpRequest) {
      try {
        val decoder = QueryStringDecoder(request.uri())
        for (handler in Extensions.instances<HttpRequestHandler>("com.intellij.httpRequestHandler")) {
          if (handler.isSupported(request) && handler.process(decoder, request, context)) return
        }
        HttpResponseStatus.NOT_FOUND.send(context.channel(), request)
      }
      catch (e: Exception) {
        Logger.getLogger(BuiltInServer::class.java.name).log(Level.WARNING, "Cannot process ${request.uri()}", e)
        if (context.channel().isActive) HttpResponseStatus.INTERNAL_SERVER_ERROR.send(context.channel(), request)
      }
    }
  }
}
