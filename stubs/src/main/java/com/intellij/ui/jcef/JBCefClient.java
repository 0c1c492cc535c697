// Stand-in of the IDE's JBCefClient: keeps the request handlers added for each browser.
package com.intellij.ui.jcef;

import org.cef.browser.CefBrowser;
import org.cef.handler.CefRequestHandler;
import java.util.*;
import java.util.concurrent.*;

public class JBCefClient {
  private final Map<String, Object> properties = new ConcurrentHashMap<>();
  private final Map<CefBrowser, List<CefRequestHandler>> handlers = new ConcurrentHashMap<>();

  public void setProperty(String name, Object value) { properties.put(name, value); }

  public JBCefClient addRequestHandler(CefRequestHandler handler, CefBrowser browser) {
    handlers.computeIfAbsent(browser, b -> new CopyOnWriteArrayList<>()).add(handler);
    return this;
  }

  public void removeRequestHandler(CefRequestHandler handler, CefBrowser browser) { getRequestHandlers(browser).remove(handler); }

  public List<CefRequestHandler> getRequestHandlers(CefBrowser browser) { return handlers.getOrDefault(browser, new CopyOnWriteArrayList<>()); }
}
