// Stand-in of the IDE's JsonNumberLiteral.
package com.intellij.json.psi;

import standin.psi.Node;

public class JsonNumberLiteral extends JsonLiteral {
  public JsonNumberLiteral(Node parent, int start, int end) { super(parent, start, end); }
}
