// Stand-in of the IDE's ModuleUtilCore: a file belongs to the project's module when it lies under the project folder.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import standin.ProjectImpl

object ModuleUtilCore {
  fun findModuleForFile(file: VirtualFile?, project: Project): Module? {
    if (file == null || project !is ProjectImpl || project.isDisposed) return null
    val base = project.basePath
    return project.module.takeIf { file.path == base || file.path.startsWith(base.removeSuffix("/") + "/") }
  }

  fun findModuleForFile(file: PsiFile?) = file?.originalFile?.virtualFile?.let { findModuleForFile(it, file.project) }
}
