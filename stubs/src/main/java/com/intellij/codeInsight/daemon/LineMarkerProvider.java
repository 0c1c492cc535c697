// Stand-in of the IDE's LineMarkerProvider (see standin.micro.Markers).
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;
import java.util.*;

public interface LineMarkerProvider {
  LineMarkerInfo<?> getLineMarkerInfo(PsiElement element);

  default void collectSlowLineMarkers(List<? extends PsiElement> elements, Collection<? super LineMarkerInfo<?>> result) {}
}
