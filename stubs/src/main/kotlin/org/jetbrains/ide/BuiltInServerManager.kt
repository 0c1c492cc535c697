// Stand-in of the IDE's BuiltInServerManager and HttpRequestHandler (see standin.micro.BuiltInServer).
package org.jetbrains.ide

import com.intellij.openapi.application.ApplicationManager
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.*

abstract class BuiltInServerManager {
  /** The port it listens on; it starts the server when not running. */
  abstract val port: Int

  companion object {
    fun getInstance(): BuiltInServerManager = ApplicationManager.getApplication().getService(BuiltInServerManager::class.java)
  }
}

abstract class HttpRequestHandler {
  open fun isSupported(request: FullHttpRequest) = request.method() == HttpMethod.GET || request.method() == HttpMethod.HEAD

  abstract fun process(urlDecoder: QueryStringDecoder, request: FullHttpRequest, context: ChannelHandlerContext): Boolean
}
