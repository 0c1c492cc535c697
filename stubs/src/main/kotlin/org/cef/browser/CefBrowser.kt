// Stand-in of JCEF's CefBrowser and CefFrame.
package org.cef.browser

interface CefBrowser

interface CefFrame
