// Stand-in of the IDE's PsiElement: a node of a parsed file with its exact text range.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;

public interface PsiElement extends UserDataHolder {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  Project getProject();

  Language getLanguage();

  default PsiManager getManager() { return PsiManager.getInstance(getProject()); }

  PsiElement[] getChildren();

  PsiElement getParent();

  default PsiElement getFirstChild() {
    PsiElement[] children = getChildren();
    return children.length == 0 ? null : children[0];
  }

  PsiFile getContainingFile();

  TextRange getTextRange();

  default int getStartOffsetInParent() {
    PsiElement parent = getParent();
    return parent == null ? 0 : getTextRange().getStartOffset() - parent.getTextRange().getStartOffset();
  }

  default int getTextLength() { return getTextRange().getLength(); }

  default int getTextOffset() { return getTextRange().getStartOffset(); }

  String getText();

  /** The innermost descendant at the offset, relative to this element's start. */
  default PsiElement findElementAt(int offset) {
    for (PsiElement child : getChildren()) {
      int start = child.getStartOffsetInParent();
      if (offset >= start && offset < start + child.getTextLength()) {
        PsiElement found = child.findElementAt(offset - start);
        return found != null ? found : child;
      }
    }
    return offset >= 0 && offset < getTextLength() ? this : null;
  }

  default PsiReference[] getReferences() { return ReferenceProvidersRegistry.getReferencesFromProviders(this); }

  default PsiReference getReference() {
    PsiReference[] references = getReferences();
    return references.length == 0 ? null : references[0];
  }

  default PsiElement getOriginalElement() { return this; }

  /**
   * Always true in this stub, while in the IDE an element stops being valid once its tree is
   * discarded.
   */
  default boolean isValid() { return true; }

  /**
   * An empty body in this stub, while the IDE opens the element's location in an editor.
   */
  default void navigate(boolean requestFocus) {}

  default void accept(PsiElementVisitor visitor) { visitor.visitElement(this); }

  default void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }
}
