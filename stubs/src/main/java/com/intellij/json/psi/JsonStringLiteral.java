// Stand-in of the IDE's JsonStringLiteral.
package com.intellij.json.psi;

import com.intellij.psi.PsiLanguageInjectionHost;
import standin.psi.Node;

public class JsonStringLiteral extends JsonLiteral implements PsiLanguageInjectionHost {
  private final String value;

  public JsonStringLiteral(Node parent, int start, int end, String value) {
    super(parent, start, end);
    this.value = value;
  }

  /** The value without quotes and escapes. */
  public String getValue() { return value; }
}
