// Part of the host stand-in: the base of every parsed PSI element, a range of its file's text at parse time.
package standin.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.*;
import com.intellij.psi.*;

import java.util.*;

public class Node extends UserDataHolderBase implements PsiElement {
  protected final List<PsiElement> kids = new ArrayList<>();
  final Node parent;
  FileNode file;
  String src;
  protected int start, end;

  public Node(Node parent, int start, int end) {
    this.parent = parent;
    this.start = start;
    this.end = end;
    if (parent != null) {
      file = parent.file;
      src = parent.src;
      parent.kids.add(this);
    }
  }

  protected <T> List<T> kids(Class<T> type) {
    List<T> result = new ArrayList<>();
    for (PsiElement kid : kids) if (type.isInstance(kid)) result.add(type.cast(kid));
    return result;
  }

  @Override
  public Project getProject() { return file.getProject(); }

  @Override
  public Language getLanguage() { return file.getLanguage(); }

  @Override
  public PsiElement[] getChildren() { return kids.toArray(PsiElement.EMPTY_ARRAY); }

  @Override
  public PsiElement getParent() { return parent; }

  @Override
  public PsiFile getContainingFile() { return file; }

  @Override
  public TextRange getTextRange() { return new TextRange(start, end); }

  @Override
  public String getText() { return src.substring(start, end); }

  @Override
  public boolean isValid() { return file == null || src == file.src; }
}
