// Stand-in of JCEF's CefBrowser.
package org.cef.browser;

public interface CefBrowser {
  String getURL();

  void loadURL(String url);
}
