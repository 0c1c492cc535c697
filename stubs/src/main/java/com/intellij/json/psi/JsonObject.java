// Stand-in of the IDE's JsonObject.
package com.intellij.json.psi;

import standin.psi.Node;

import java.util.List;

public class JsonObject extends JsonValue {
  public JsonObject(Node parent, int start, int end) { super(parent, start, end); }

  public List<JsonProperty> getPropertyList() { return kids(JsonProperty.class); }

  public JsonProperty findProperty(String name) {
    for (JsonProperty property : getPropertyList()) if (property.getName().equals(name)) return property;
    return null;
  }
}
