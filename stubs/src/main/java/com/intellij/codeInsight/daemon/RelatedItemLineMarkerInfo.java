// Stand-in of the IDE's RelatedItemLineMarkerInfo.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import javax.swing.Icon;

public class RelatedItemLineMarkerInfo<T extends PsiElement> extends LineMarkerInfo<T> {
  public RelatedItemLineMarkerInfo(T element, TextRange range, Icon icon, String tooltip) { super(element, range, icon, tooltip); }
}
