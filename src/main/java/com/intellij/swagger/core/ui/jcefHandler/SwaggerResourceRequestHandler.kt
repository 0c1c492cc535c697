/*
 * Hooks into the embedded browser's request handling. Every resource request passes through the
 * applicable handlers from the injected list before it loads. Navigations started by a user
 * gesture are handed to the system browser instead of loading in place.
 */
package com.intellij.swagger.core.ui.jcefHandler

import com.intellij.ide.BrowserUtil
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.handler.CefRequestHandlerAdapter
import org.cef.handler.CefResourceRequestHandler
import org.cef.handler.CefResourceRequestHandlerAdapter
import org.cef.misc.BoolRef
import org.cef.network.CefRequest

class SwaggerResourceRequestHandler(
  private val handlers: List<SwCefResourceRequestHandler>
) : CefRequestHandlerAdapter() {

  override fun getResourceRequestHandler(
    browser: CefBrowser?,
    frame: CefFrame?,
    request: CefRequest?,
    isNavigation: Boolean,
    isDownload: Boolean,
    requestInitiator: String?,
    disableDefaultHandling: BoolRef?
  ): CefResourceRequestHandler {
    // A new adapter is built for each request; it keeps no state of its own and reads only the
    // shared handlers list.
    return object : CefResourceRequestHandlerAdapter() {
      override fun onBeforeResourceLoad(
        browser: CefBrowser?,
        frame: CefFrame?,
        request: CefRequest?
      ): Boolean {
        // Without a request there is nothing to mutate, and false lets the load continue.
        request ?: return false
        // Applicable handlers mutate the request, highest priority first
        handlers.asSequence()
          .filter { it.isApplicable(request) }
          .sortedByDescending { it.priority }
          .forEach { it.mutateRequest(request) }
        return super.onBeforeResourceLoad(browser, frame, request)
      }
    }
  }

  override fun onBeforeBrowse(
    browser: CefBrowser?,
    frame: CefFrame?,
    request: CefRequest,
    user_gesture: Boolean,
    is_redirect: Boolean
  ): Boolean {
    // Only gesture-driven navigations leave the embedded view, and returning true cancels them
    // here; all others return false and load normally.
    if (user_gesture) {
      BrowserUtil.open(request.url)
      return true
    }
    return false
  }
}
