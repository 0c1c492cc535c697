// Stand-in of the IDE's ElementManipulators: the value range of a literal is its text without quotes (a block
// scalar's text after its header line), of a YAML key-value its key's; any other element's is its whole text.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import org.jetbrains.yaml.psi.YAMLKeyValue;

public final class ElementManipulators {
  private static final ElementManipulator<PsiElement> MANIPULATOR = new ElementManipulator<>() {
    @Override
    public PsiElement handleContentChange(PsiElement element, TextRange range, String newContent) {
      PsiFile file = element.getContainingFile();
      int offset = element.getTextOffset();
      file.getViewProvider().getDocument().replaceString(offset + range.getStartOffset(), offset + range.getEndOffset(), newContent);
      PsiFile reparsed = file.getManager().findFile(file.getViewProvider().getVirtualFile());
      for (PsiElement e = reparsed.findElementAt(offset); e != null && !(e instanceof PsiFile); e = e.getParent()) {
        if (e.getClass() == element.getClass() && e.getTextOffset() == offset) return e;
      }
      return null;
    }

    @Override
    public TextRange getRangeInElement(PsiElement element) { return getValueTextRange(element); }
  };

  private ElementManipulators() {}

  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> ElementManipulator<T> getManipulator(T element) { return (ElementManipulator<T>)MANIPULATOR; }

  public static TextRange getValueTextRange(PsiElement element) {
    if (element instanceof YAMLKeyValue keyValue) {
      PsiElement key = keyValue.getKey();
      return key == null ? TextRange.EMPTY_RANGE : getValueTextRange(key).shiftRight(key.getStartOffsetInParent());
    }
    String text = element.getText();
    int n = text.length();
    char first = n == 0 || !(element instanceof PsiLanguageInjectionHost || element instanceof LeafPsiElement) ? ' ' : text.charAt(0);
    if (first == '"' || first == '\'') return new TextRange(1, n > 1 && text.charAt(n - 1) == first ? n - 1 : n);
    if ((first == '|' || first == '>') && text.indexOf('\n') > 0) return new TextRange(text.indexOf('\n') + 1, n);
    return new TextRange(0, n);
  }

  public static String getValueText(PsiElement element) { return getValueTextRange(element).substring(element.getText()); }
}
