// Stand-in of the IDE's Urls: parses and builds Url values.
package com.intellij.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Urls {
  private static final Pattern URL = Pattern.compile("([a-zA-Z][a-zA-Z0-9+.-]+):(//([^/?#]*))?([^?#]*)(.*)", Pattern.DOTALL);

  private Urls() {}

  /** Null for text without a scheme, unless asLocalIfNoScheme: then a "file" URL of that path. */
  public static Url parse(String url, boolean asLocalIfNoScheme) {
    Matcher m = URL.matcher(url.trim());
    if (m.matches()) return new UrlImpl(m.group(1), m.group(3), m.group(4), m.group(5).isEmpty() ? null : m.group(5));
    return asLocalIfNoScheme && !url.isBlank() ? new UrlImpl("file", "", url.trim().replace('\\', '/'), null) : null;
  }

  public static Url parseEncoded(String url) { return parse(url, false); }

  public static Url newFromEncoded(String url) {
    Url result = parseEncoded(url);
    if (result == null) throw new IllegalArgumentException("Not a URL: " + url);
    return result;
  }

  public static Url newHttpUrl(String authority, String path) { return newHttpUrl(authority, path, null); }

  public static Url newHttpUrl(String authority, String path, String parameters) {
    return new UrlImpl("http", authority, path == null ? "" : path, parameters);
  }

  private record UrlImpl(String scheme, String authority, String path, String parameters) implements Url {
    @Override
    public String getScheme() { return scheme; }

    @Override
    public String getAuthority() { return authority; }

    @Override
    public String getPath() { return path; }

    @Override
    public String getParameters() { return parameters; }

    @Override
    public String toExternalForm() {
      return scheme + ":" + (authority == null ? "" : "//" + authority) + path + (parameters == null ? "" : parameters);
    }

    @Override
    public Url addParameters(Map<String, String> map) {
      if (map.isEmpty()) return this;
      StringBuilder query = new StringBuilder(parameters == null || parameters.isEmpty() ? "?" : parameters + "&");
      map.forEach((name, value) -> query.append(encode(name)).append('=').append(encode(value)).append('&'));
      return new UrlImpl(scheme, authority, path, query.substring(0, query.length() - 1));
    }

    private static String encode(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20"); }

    @Override
    public String toString() { return toExternalForm(); }
  }
}
