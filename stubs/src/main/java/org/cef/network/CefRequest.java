// Stand-in of JCEF's CefRequest.
package org.cef.network;

import java.util.*;

public abstract class CefRequest {
  private String url;
  private final Map<String, String> headers = new LinkedHashMap<>();

  public static CefRequest create() { return new CefRequest() {}; }

  public String getURL() { return url; }
  public void setURL(String url) { this.url = url; }
  public String getHeaderByName(String name) { return headers.get(name); }
  public void setHeaderByName(String name, String value, boolean overwrite) { if (overwrite || !headers.containsKey(name)) headers.put(name, value); }
}
