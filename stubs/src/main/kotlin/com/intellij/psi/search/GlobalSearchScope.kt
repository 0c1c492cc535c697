// Stand-in of the IDE's GlobalSearchScope.
package com.intellij.psi.search

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.*

abstract class GlobalSearchScope(val project: Project?) {
  abstract operator fun contains(file: VirtualFile): Boolean

  companion object {
    fun allScope(project: Project) = of(project) { true }

    /**
     * Only files under the module's content roots are in scope; no library or dependency files are
     * included.
     */
    fun moduleWithDependenciesAndLibrariesScope(module: Module) = ModuleRootManager.getInstance(module).contentRoots.let { roots ->
      of(module.project) { file -> roots.any { VfsUtilCore.isAncestor(it, file, false) } }
    }

    private fun of(project: Project, filter: (VirtualFile) -> Boolean): GlobalSearchScope =
      object : GlobalSearchScope(project) { override fun contains(file: VirtualFile) = filter(file) }
  }
}
