// Stand-in of the IDE's PsiDirectory.
package com.intellij.psi;

public interface PsiDirectory extends PsiFileSystemItem {
  PsiFile[] getFiles();

  PsiDirectory[] getSubdirectories();

  PsiFile findFile(String name);
}
