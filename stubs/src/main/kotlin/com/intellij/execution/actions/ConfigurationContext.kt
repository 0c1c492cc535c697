// Stand-in of the IDE's ConfigurationContext.
package com.intellij.execution.actions

import com.intellij.openapi.module.*
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

class ConfigurationContext(val psiLocation: PsiElement) {
  val project: Project get() = psiLocation.project
  val module: Module? get() = ModuleUtilCore.findModuleForFile(psiLocation.containingFile)
}
