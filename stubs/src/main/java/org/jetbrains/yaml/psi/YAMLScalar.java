// Stand-in of the YAML plug-in's YAMLScalar: a plain, quoted or block scalar; its text is one leaf.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import standin.psi.Node;

public class YAMLScalar extends YAMLValue implements PsiLanguageInjectionHost {
  private final String textValue;

  public YAMLScalar(Node parent, int start, int end, String textValue) {
    super(parent, start, end);
    this.textValue = textValue;
    new LeafPsiElement(this, start, end);
  }

  /** The value without quotes, escapes or block indentation. */
  public String getTextValue() { return textValue; }
}
