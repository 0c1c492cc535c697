// Stand-in of JCEF's CefBrowser: a browser that renders nothing and keeps the URL it shows (see JBCefBrowser).
package org.cef.browser;

public interface CefBrowser {
  String getURL();

  void loadURL(String url);
}
