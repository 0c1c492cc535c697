// Stand-in of the IDE's JsonBooleanLiteral.
package com.intellij.json.psi;

import standin.psi.Node;

public class JsonBooleanLiteral extends JsonLiteral {
  public JsonBooleanLiteral(Node parent, int start, int end) { super(parent, start, end); }
}
