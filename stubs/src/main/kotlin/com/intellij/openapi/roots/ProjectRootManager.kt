// Stand-in of the IDE's ProjectRootManager.
package com.intellij.openapi.roots

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class ProjectRootManager private constructor(private val project: Project) {
  val contentRoots get() = roots { it.contentRoots }
  val contentSourceRoots get() = roots { it.sourceRoots }

  private fun roots(of: (ModuleRootManager) -> Array<VirtualFile>) =
    ModuleManager.getInstance(project).modules.flatMap { of(ModuleRootManager.getInstance(it)).asList() }.toTypedArray()

  companion object {
    @JvmStatic fun getInstance(project: Project) = ProjectRootManager(project)
  }
}
