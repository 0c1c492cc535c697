// Stand-in of the YAML plug-in's YAMLKeyValue: a key (a leaf) and its value, if any.
package org.jetbrains.yaml.psi;

import com.intellij.psi.*;
import standin.psi.Node;

public class YAMLKeyValue extends YAMLPsiElement {
  private final String keyText;

  public YAMLKeyValue(Node parent, int start, int end, String keyText) {
    super(parent, start, end);
    this.keyText = keyText;
  }

  public PsiElement getKey() { return kids.isEmpty() ? null : kids.get(0); }

  public String getKeyText() { return keyText; }

  public String getName() { return keyText; }

  public YAMLValue getValue() { return kids.size() < 2 ? null : (YAMLValue)kids.get(1); }

  @Override
  public void accept(PsiElementVisitor visitor) {
    // Only a YamlRecursivePsiElementVisitor gets visitKeyValue here; the plug-in serves any
    // YamlPsiElementVisitor.
    if (visitor instanceof YamlRecursivePsiElementVisitor v) v.visitKeyValue(this);
    else visitor.visitElement(this);
  }
}
