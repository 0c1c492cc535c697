// Stand-in of the IDE's PsiTreeUtil.
package com.intellij.psi.util;

import com.intellij.psi.*;

public final class PsiTreeUtil {
  private PsiTreeUtil() {}

  /** The first descendant of the type, depth first. */
  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> type) {
    if (element == null) return null;
    for (PsiElement child : element.getChildren()) {
      T found = type.isInstance(child) ? type.cast(child) : findChildOfType(child, type);
      if (found != null) return found;
    }
    return null;
  }

  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> type) { return getParentOfType(element, type, true); }

  /** The nearest ancestor of the type (or the element itself unless strict), not above the file. */
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> type, boolean strict) {
    for (PsiElement e = element == null || !strict ? element : element.getParent(); e != null; e = e.getParent()) {
      if (type.isInstance(e)) return type.cast(e);
      if (e instanceof PsiFile) return null;
    }
    return null;
  }
}
