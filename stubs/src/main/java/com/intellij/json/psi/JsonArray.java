// Stand-in of the IDE's JsonArray.
package com.intellij.json.psi;

import standin.psi.Node;

import java.util.List;

public class JsonArray extends JsonValue {
  public JsonArray(Node parent, int start, int end) { super(parent, start, end); }

  public List<JsonValue> getValueList() { return kids(JsonValue.class); }
}
