// Stand-in of the IDE's LazyRunConfigurationProducer and ConfigurationContext.
package com.intellij.execution.actions

import com.intellij.execution.configurations.*
import com.intellij.openapi.module.*
import com.intellij.openapi.util.Ref
import com.intellij.psi.PsiElement

class ConfigurationContext(val psiLocation: PsiElement) {
  val project get() = psiLocation.project
  val module: Module? get() = ModuleUtilCore.findModuleForFile(psiLocation.containingFile)
}

abstract class LazyRunConfigurationProducer<T : RunConfiguration> {
  abstract fun getConfigurationFactory(): ConfigurationFactory
  protected abstract fun setupConfigurationFromContext(configuration: T, context: ConfigurationContext, sourceElement: Ref<PsiElement>): Boolean
  abstract fun isConfigurationFromContext(configuration: T, context: ConfigurationContext): Boolean

  /** Null when the context does not fit. */
  @Suppress("UNCHECKED_CAST")
  fun createConfigurationFromContext(context: ConfigurationContext): T? =
    (getConfigurationFactory().createTemplateConfiguration(context.project) as T).takeIf {
      // Gives the configuration itself, unlike the IDE, which wraps it in a
      // ConfigurationFromContext.
      setupConfigurationFromContext(it, context, Ref(context.psiLocation))
    }
}
