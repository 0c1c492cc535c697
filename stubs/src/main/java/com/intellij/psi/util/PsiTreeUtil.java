// Stand-in of the IDE's PsiTreeUtil.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PsiTreeUtil {
  private PsiTreeUtil() {}

  /** The first descendant of the type, depth first. */
  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> type) {
    List<T> found = new ArrayList<>();
    collect(element, type, found, true);
    return found.isEmpty() ? null : found.get(0);
  }

  public static <T extends PsiElement> Collection<T> findChildrenOfType(PsiElement element, Class<T> type) {
    List<T> found = new ArrayList<>();
    collect(element, type, found, false);
    return found;
  }

  private static <T> boolean collect(PsiElement element, Class<T> type, List<T> found, boolean first) {
    if (element == null) return false;
    for (PsiElement child : element.getChildren()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
        if (first) return true;
      }
      if (collect(child, type, found, first)) return true;
    }
    return false;
  }

  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> type) {
    if (element == null) return null;
    for (PsiElement child : element.getChildren()) if (type.isInstance(child)) return type.cast(child);
    return null;
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> type) { return getParentOfType(element, type, true); }

  /** The nearest ancestor of the type (the element itself too unless strict), not above the file. */
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> type, boolean strict) {
    for (PsiElement e = element == null || !strict ? element : element.getParent(); e != null; e = e.getParent()) {
      if (type.isInstance(e)) return type.cast(e);
      if (e instanceof PsiFile) return null;
    }
    return null;
  }
}
