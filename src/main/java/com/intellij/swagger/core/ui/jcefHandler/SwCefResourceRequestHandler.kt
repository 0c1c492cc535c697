package com.intellij.swagger.core.ui.jcefHandler

import org.cef.network.CefRequest

/**
 * Changes a resource request of the preview browser before it is loaded.
 */
interface SwCefResourceRequestHandler {
  /**
   * Applicable handlers run from the highest priority down.
   */
  val priority: Int

  fun isApplicable(request: CefRequest): Boolean

  fun mutateRequest(request: CefRequest)
}
