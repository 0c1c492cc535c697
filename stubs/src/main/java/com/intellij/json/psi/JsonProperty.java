// Stand-in of the IDE's JsonProperty: a name (a string literal) and its value, if any.
package com.intellij.json.psi;

import com.intellij.json.psi.impl.JsonRecursiveElementVisitor;
import com.intellij.psi.PsiElementVisitor;
import standin.psi.Node;

public class JsonProperty extends Node {
  public JsonProperty(Node parent, int start, int end) { super(parent, start, end); }

  public JsonValue getNameElement() { return (JsonValue)kids.get(0); }

  public String getName() { return getNameElement() instanceof JsonStringLiteral s ? s.getValue() : getNameElement().getText(); }

  public JsonValue getValue() { return kids.size() < 2 ? null : (JsonValue)kids.get(1); }

  @Override
  public void accept(PsiElementVisitor visitor) {
    // Only a JsonRecursiveElementVisitor gets visitProperty here; in the IDE, any
    // JsonElementVisitor does.
    if (visitor instanceof JsonRecursiveElementVisitor v) v.visitProperty(this);
    else visitor.visitElement(this);
  }
}
