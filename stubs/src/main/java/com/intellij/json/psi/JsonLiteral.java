// Stand-in of the IDE's JsonLiteral: a string, number, boolean, null or bare word; its text is one leaf.
package com.intellij.json.psi;

import com.intellij.psi.impl.source.tree.LeafPsiElement;
import standin.psi.Node;

public class JsonLiteral extends JsonValue {
  public JsonLiteral(Node parent, int start, int end) {
    super(parent, start, end);
    new LeafPsiElement(this, start, end);
  }
}
