// Stand-in of the IDE's RelatedItemLineMarkerInfo: a gutter mark that navigates to its targets.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.List;

public class RelatedItemLineMarkerInfo<T extends PsiElement> extends LineMarkerInfo<T> {
  private final List<String> targets;

  public RelatedItemLineMarkerInfo(T element, TextRange range, Icon icon, String tooltip, List<String> targets) {
    super(element, range, icon, tooltip);
    this.targets = targets;
  }

  public List<String> getTargets() { return targets; }
}
