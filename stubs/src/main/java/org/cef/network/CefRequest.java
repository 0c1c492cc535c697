// Stand-in of JCEF's CefRequest: a request's URL, method and headers.
package org.cef.network;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CefRequest {
  private String url;
  private String method = "GET";
  private final Map<String, String> headers = new LinkedHashMap<>();

  public static CefRequest create() { return new CefRequest() {}; }

  public String getURL() { return url; }

  public void setURL(String url) { this.url = url; }

  public String getMethod() { return method; }

  public void setMethod(String method) { this.method = method; }

  public String getHeaderByName(String name) { return headers.get(name); }

  public void setHeaderByName(String name, String value, boolean overwrite) {
    if (overwrite || !headers.containsKey(name)) headers.put(name, value);
  }

  public void getHeaderMap(Map<String, String> headerMap) { headerMap.putAll(headers); }
}
