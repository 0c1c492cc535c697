// Stand-in of the IDE's RelatedItemLineMarkerProvider.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;
import javax.swing.Icon;
import java.util.*;

public abstract class RelatedItemLineMarkerProvider implements LineMarkerProvider {
  public String getName() { return null; }
  public Icon getIcon() { return null; }
  public String getId() { return getClass().getName(); }

  @Override
  public LineMarkerInfo<?> getLineMarkerInfo(PsiElement element) { return null; }

  @Override
  public void collectSlowLineMarkers(List<? extends PsiElement> elements, Collection<? super LineMarkerInfo<?>> result) {
    for (PsiElement element : elements) collectNavigationMarkers(element, result);
  }

  protected void collectNavigationMarkers(PsiElement element, Collection<? super RelatedItemLineMarkerInfo<?>> result) {}
}
