// Stand-in of the IDE's Url: scheme, authority, path and the query part (with its leading '?').
package com.intellij.util;

import java.util.Map;

public interface Url {
  String getScheme();

  String getAuthority();

  String getPath();

  String getParameters();

  String toExternalForm();

  Url addParameters(Map<String, String> parameters);
}
