// Stand-in of the IDE's ModuleUtilCore: a file belongs to the project's module when it lies under the project folder.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import standin.ProjectImpl;

public final class ModuleUtilCore {
  private ModuleUtilCore() {}

  public static Module findModuleForFile(VirtualFile file, Project project) {
    if (file == null || !(project instanceof ProjectImpl impl) || impl.isDisposed()) return null;
    String base = project.getBasePath();
    String path = file.getPath();
    return path.equals(base) || path.startsWith(base.endsWith("/") ? base : base + "/") ? impl.getModule() : null;
  }

  public static Module findModuleForFile(PsiFile file) {
    if (file == null) return null;
    VirtualFile virtualFile = file.getOriginalFile().getVirtualFile();
    return virtualFile == null ? null : findModuleForFile(virtualFile, file.getProject());
  }
}
