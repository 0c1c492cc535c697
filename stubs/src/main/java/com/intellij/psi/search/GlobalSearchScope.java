// Stand-in of the IDE's GlobalSearchScope: a set of files of a project.
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.util.Arrays;
import java.util.function.Predicate;

public abstract class GlobalSearchScope {
  private final Project myProject;

  protected GlobalSearchScope(Project project) { myProject = project; }

  public Project getProject() { return myProject; }

  public abstract boolean contains(VirtualFile file);

  public static GlobalSearchScope allScope(Project project) { return of(project, file -> true); }

  public static GlobalSearchScope projectScope(Project project) { return under(project, ProjectRootManager.getInstance(project).getContentRoots()); }

  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module) {
    return under(module.getProject(), ModuleRootManager.getInstance(module).getContentRoots());
  }

  public static GlobalSearchScope fileScope(Project project, VirtualFile file) { return of(project, file::equals); }

  public static GlobalSearchScope fileScope(PsiFile file) { return fileScope(file.getProject(), file.getVirtualFile()); }

  private static GlobalSearchScope under(Project project, VirtualFile[] roots) {
    return of(project, file -> Arrays.stream(roots).anyMatch(root -> VfsUtilCore.isAncestor(root, file, false)));
  }

  private static GlobalSearchScope of(Project project, Predicate<VirtualFile> filter) {
    return new GlobalSearchScope(project) {
      @Override
      public boolean contains(VirtualFile file) { return filter.test(file); }
    };
  }
}
