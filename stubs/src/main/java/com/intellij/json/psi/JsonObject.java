// Stand-in of the IDE's JsonObject.
package com.intellij.json.psi;

import standin.psi.Node;

public class JsonObject extends JsonValue {
  public JsonObject(Node parent, int start, int end) { super(parent, start, end); }
}
