// Stand-in of JCEF's CefRequest.
package org.cef.network;

public class CefRequest {
  private String url;

  public String getURL() { return url; }
  public void setURL(String url) { this.url = url; }
}
