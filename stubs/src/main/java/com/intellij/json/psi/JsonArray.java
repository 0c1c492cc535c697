// Stand-in of the IDE's JsonArray.
package com.intellij.json.psi;

import standin.psi.Node;

public class JsonArray extends JsonValue {
  public JsonArray(Node parent, int start, int end) { super(parent, start, end); }
}
