// Stand-in of JCEF's CefRequestHandlerAdapter.
package org.cef.handler;

import org.cef.browser.*;
import org.cef.misc.BoolRef;
import org.cef.network.CefRequest;

public abstract class CefRequestHandlerAdapter implements CefRequestHandler {
  public boolean onBeforeBrowse(CefBrowser browser, CefFrame frame, CefRequest request, boolean user_gesture, boolean is_redirect) { return false; }

  public CefResourceRequestHandler getResourceRequestHandler(CefBrowser browser, CefFrame frame, CefRequest request, boolean isNavigation,
                                                             boolean isDownload, String requestInitiator, BoolRef disableDefaultHandling) {
    return null;
  }
}
