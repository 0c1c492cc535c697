// Stand-in of the IDE's LineMarkerInfo.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import javax.swing.Icon;

public class LineMarkerInfo<T extends PsiElement> {
  private final T element;
  private final TextRange range;
  private final Icon icon;
  private final String tooltip;

  public LineMarkerInfo(T element, TextRange range, Icon icon, String tooltip) {
    this.element = element;
    this.range = range;
    this.icon = icon;
    this.tooltip = tooltip;
  }

  public T getElement() { return element; }
  public TextRange getRange() { return range; }
  public Icon getIcon() { return icon; }
  public String getLineMarkerTooltip() { return tooltip; }
}
