// Stand-in of JCEF's CefResourceRequestHandler.
package org.cef.handler;

import org.cef.browser.*;
import org.cef.network.CefRequest;

/**
 * This stub declares only onBeforeResourceLoad, unlike JCEF.
 */
public interface CefResourceRequestHandler {
  boolean onBeforeResourceLoad(CefBrowser browser, CefFrame frame, CefRequest request);
}
