// Stand-in of the IDE's ProjectRootManager: the roots of all modules of a project.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class ProjectRootManager {
  private final Project myProject;

  private ProjectRootManager(Project project) { myProject = project; }

  public static ProjectRootManager getInstance(Project project) { return new ProjectRootManager(project); }

  public VirtualFile[] getContentRoots() { return collect(ModuleRootManager::getContentRoots); }

  public VirtualFile[] getContentSourceRoots() { return collect(ModuleRootManager::getSourceRoots); }

  private VirtualFile[] collect(Function<ModuleRootManager, VirtualFile[]> roots) {
    List<VirtualFile> result = new ArrayList<>();
    for (Module module : ModuleManager.getInstance(myProject).getModules()) {
      Collections.addAll(result, roots.apply(ModuleRootManager.getInstance(module)));
    }
    return result.toArray(VirtualFile.EMPTY_ARRAY);
  }
}
