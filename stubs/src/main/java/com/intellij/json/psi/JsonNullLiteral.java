// Stand-in of the IDE's JsonNullLiteral.
package com.intellij.json.psi;

import standin.psi.Node;

public class JsonNullLiteral extends JsonLiteral {
  public JsonNullLiteral(Node parent, int start, int end) { super(parent, start, end); }
}
