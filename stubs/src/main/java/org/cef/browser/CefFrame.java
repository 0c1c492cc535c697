// Stand-in of JCEF's CefFrame: a frame of a browser (the stand-in has only the main frame, whose URL it gives).
package org.cef.browser;

public interface CefFrame {
  String getURL();
}
