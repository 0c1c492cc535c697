// Stand-in of the IDE's LeafPsiElement: a token, such as the text of a YAML key or scalar or of a JSON literal.
package com.intellij.psi.impl.source.tree;

import standin.psi.Node;

public class LeafPsiElement extends Node {
  public LeafPsiElement(Node parent, int start, int end) { super(parent, start, end); }
}
