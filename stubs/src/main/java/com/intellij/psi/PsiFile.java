// Stand-in of the IDE's PsiFile: the root of a parsed file.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;

public interface PsiFile extends PsiFileSystemItem {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  FileViewProvider getViewProvider();

  FileType getFileType();

  default PsiFile getOriginalFile() { return this; }

  @Override
  default PsiFile getContainingFile() { return this; }

  @Override
  default void accept(PsiElementVisitor visitor) { visitor.visitFile(this); }
}
