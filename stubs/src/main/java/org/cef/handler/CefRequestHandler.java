// Stand-in of JCEF's CefRequestHandler.
package org.cef.handler;

import org.cef.browser.*;
import org.cef.misc.BoolRef;
import org.cef.network.CefRequest;

/**
 * This stub declares fewer callbacks than JCEF's CefRequestHandler.
 */
public interface CefRequestHandler {
  boolean onBeforeBrowse(CefBrowser browser, CefFrame frame, CefRequest request, boolean user_gesture, boolean is_redirect);

  CefResourceRequestHandler getResourceRequestHandler(CefBrowser browser, CefFrame frame, CefRequest request, boolean isNavigation,
                                                      boolean isDownload, String requestInitiator, BoolRef disableDefaultHandling);
}
