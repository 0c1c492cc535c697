// Stand-in of the IDE's JBCefClient: keeps its properties and the request handlers added for each browser.
package com.intellij.ui.jcef;

import org.cef.browser.CefBrowser;
import org.cef.handler.CefRequestHandler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class JBCefClient {
  private final Map<String, Object> properties = new ConcurrentHashMap<>();
  private final Map<CefBrowser, List<CefRequestHandler>> requestHandlers = new ConcurrentHashMap<>();

  public void setProperty(String name, Object value) { properties.put(name, value); }

  public Object getProperty(String name) { return properties.get(name); }

  public JBCefClient addRequestHandler(CefRequestHandler handler, CefBrowser browser) {
    requestHandlers.computeIfAbsent(browser, b -> new CopyOnWriteArrayList<>()).add(handler);
    return this;
  }

  public void removeRequestHandler(CefRequestHandler handler, CefBrowser browser) {
    List<CefRequestHandler> handlers = requestHandlers.get(browser);
    if (handlers != null) handlers.remove(handler);
  }

  public List<CefRequestHandler> getRequestHandlers(CefBrowser browser) { return requestHandlers.getOrDefault(browser, List.of()); }
}
