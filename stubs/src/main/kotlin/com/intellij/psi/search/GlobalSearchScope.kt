// Stand-in of the IDE's GlobalSearchScope.
package com.intellij.psi.search

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.*
import com.intellij.openapi.vfs.*

abstract class GlobalSearchScope(val project: Project?) {
  abstract operator fun contains(file: VirtualFile): Boolean

  companion object {
    @JvmStatic fun allScope(project: Project) = of(project) { true }
    @JvmStatic fun projectScope(project: Project) = under(project, ProjectRootManager.getInstance(project).contentRoots)
    @JvmStatic fun moduleWithDependenciesAndLibrariesScope(module: Module) =
      under(module.project, ModuleRootManager.getInstance(module).contentRoots)
    @JvmStatic fun fileScope(project: Project, file: VirtualFile?) = of(project) { it == file }

    private fun under(project: Project, roots: Array<VirtualFile>) = of(project) { file -> roots.any { VfsUtilCore.isAncestor(it, file, false) } }

    private fun of(project: Project, filter: (VirtualFile) -> Boolean): GlobalSearchScope =
      object : GlobalSearchScope(project) { override fun contains(file: VirtualFile) = filter(file) }
  }
}
