// Stand-in of the IDE's PsiManager: the parsed files of a project (see standin.psi.PsiManagerImpl).
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class PsiManager {
  public static PsiManager getInstance(Project project) { return project.getService(PsiManager.class); }

  public abstract Project getProject();

  public abstract PsiFile findFile(VirtualFile file);

  public abstract PsiDirectory findDirectory(VirtualFile file);

  public boolean areElementsEquivalent(PsiElement a, PsiElement b) { return a == b || (a != null && a.equals(b)); }
}
