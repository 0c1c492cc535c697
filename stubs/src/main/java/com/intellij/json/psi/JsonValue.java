// Stand-in of the IDE's JsonValue: an object, an array or a literal.
package com.intellij.json.psi;

import standin.psi.Node;

public abstract class JsonValue extends Node {
  public JsonValue(Node parent, int start, int end) { super(parent, start, end); }
}
