// Stand-in of JCEF's CefResourceRequestHandlerAdapter.
package org.cef.handler;

import org.cef.browser.*;
import org.cef.network.CefRequest;

public abstract class CefResourceRequestHandlerAdapter implements CefResourceRequestHandler {
  public boolean onBeforeResourceLoad(CefBrowser browser, CefFrame frame, CefRequest request) { return false; }
}
