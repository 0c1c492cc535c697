// Stand-in of the IDE's JCEF API: supported; a browser keeps and shows the URL it loads, rendering nothing.
package com.intellij.ui.jcef

import com.intellij.openapi.Disposable
import org.cef.browser.*
import org.cef.handler.CefRequestHandler
import org.cef.misc.BoolRef
import org.cef.network.CefRequest
import java.awt.BorderLayout
import java.util.concurrent.*
import javax.swing.*

class JBCefApp private constructor() {
  fun createClient() = JBCefClient()

  companion object {
    // Fixed true in this stub, while the IDE gives false where JCEF is unavailable or disabled.
    fun isSupported() = true
    // A new instance on each call, while the IDE keeps one application-wide instance.
    fun getInstance() = JBCefApp()
  }
}

/** Keeps the request handlers added for each browser, until it is disposed. */
class JBCefClient : Disposable {
  private val properties = ConcurrentHashMap<String, Any>()
  private val handlers = ConcurrentHashMap<CefBrowser, MutableList<CefRequestHandler>>()

  fun setProperty(name: String, value: Any) { properties[name] = value }
  fun addRequestHandler(handler: CefRequestHandler, browser: CefBrowser) = apply { handlers.getOrPut(browser) { CopyOnWriteArrayList() } += handler }
  fun removeRequestHandler(handler: CefRequestHandler, browser: CefBrowser) { getRequestHandlers(browser) -= handler }
  fun getRequestHandlers(browser: CefBrowser): MutableList<CefRequestHandler> = handlers.getOrDefault(browser, CopyOnWriteArrayList())
  override fun dispose() = handlers.clear()
}

class JBCefBrowser internal constructor(url: String?, client: JBCefClient?) : Disposable {
  val jbCefClient = client ?: JBCefClient()
  val component = JPanel(BorderLayout())
  val cefBrowser = object : CefBrowser {}
  private val frame = object : CefFrame {}
  private val label = JLabel()
  @Volatile private var disposed = false

  init {
    component.add(label, BorderLayout.CENTER)
    url?.let(::loadURL)
  }

  fun loadURL(url: String) {
    if (disposed) return
    val request = CefRequest()
    request.url = url
    // Handlers run synchronously on the caller's thread here, while in the IDE JCEF calls them on
    // its own threads as the page loads.
    for (handler in jbCefClient.getRequestHandlers(cefBrowser)) {
      if (handler.onBeforeBrowse(cefBrowser, frame, request, false, false)) return
      val resourceHandler = handler.getResourceRequestHandler(cefBrowser, frame, request, true, false, null, BoolRef())
      if (resourceHandler != null && resourceHandler.onBeforeResourceLoad(cefBrowser, frame, request)) return
    }
    val shown = request.url
    SwingUtilities.invokeLater { label.text = shown }
  }

  /** No developer tools without a browser. */
  fun openDevtools() {}

  override fun dispose() { disposed = true }

  companion object {
    fun createBuilder() = JBCefBrowserBuilder()
  }
}

class JBCefBrowserBuilder {
  private var url: String? = null
  private var client: JBCefClient? = null

  fun setUrl(url: String) = apply { this.url = url }
  fun setClient(client: JBCefClient) = apply { this.client = client }
  fun build() = JBCefBrowser(url, client)
}
