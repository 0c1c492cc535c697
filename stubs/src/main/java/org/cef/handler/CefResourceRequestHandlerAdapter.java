// Stand-in of JCEF's CefResourceRequestHandlerAdapter: lets every resource load go on unchanged.
package org.cef.handler;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.network.CefRequest;

public abstract class CefResourceRequestHandlerAdapter implements CefResourceRequestHandler {
  @Override
  public boolean onBeforeResourceLoad(CefBrowser browser, CefFrame frame, CefRequest request) { return false; }
}
