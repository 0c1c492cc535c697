// Stand-in of the IDE's ConfigurationContext: the PSI element a run starts from.
package com.intellij.execution.actions

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

class ConfigurationContext(val psiLocation: PsiElement) {
  val project: Project get() = psiLocation.project
  val module: Module? get() = ModuleUtilCore.findModuleForFile(psiLocation.containingFile)
}
