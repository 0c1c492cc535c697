// Stand-in of JCEF's CefFrame.
package org.cef.browser;

public interface CefFrame {
  String getURL();
}
