/*
 * Builds and recognises Swagger codegen run configurations from an editor location, but only when
 * the element sits in a file that detectSpecificationType classifies as a specification.
 * setupConfigurationFromContext fills a new configuration with the spec path, a name, an output
 * folder, the generator, the language and the JDK. isConfigurationFromContext matches an existing
 * configuration by comparing its stored spec path with the path derived from the current location.
 * Both go through getSpecificationFilePathOrNull, so the two paths always take the same
 * system-dependent form.
 */
package com.intellij.swagger.core.codegen

import com.intellij.execution.actions.ConfigurationContext
import com.intellij.execution.actions.LazyRunConfigurationProducer
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.util.Ref
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.detectSpecificationType
import com.intellij.swagger.core.toSystemDependentPath
import com.intellij.util.PathUtil
import com.intellij.util.SystemProperties
import java.io.File

internal class SwaggerCodegenRunConfigurationProducer :
  LazyRunConfigurationProducer<SwaggerCodegenRunConfiguration>() {

  override fun getConfigurationFactory(): ConfigurationFactory =
    ConfigurationTypeUtil.findConfigurationType(SwaggerCodegenConfigurationType::class.java)

  override fun setupConfigurationFromContext(
    configuration: SwaggerCodegenRunConfiguration,
    context: ConfigurationContext,
    sourceElement: Ref<PsiElement>
  ): Boolean {
    // Returning false tells the platform that no codegen configuration applies here.
    val specificationFilePath: String = getSpecificationFilePathOrNull(element = sourceElement.get()) ?: return false

    // The suggested name wins; otherwise the spec file name is used, e.g. "/api/petstore.yaml"
    // gives "petstore.yaml".
    configuration.name = configuration.suggestedName() ?: PathUtil.getFileName(specificationFilePath)
    configuration.specificationPath = specificationFilePath

    // The first source root of the context module is used; without a module or roots, the first
    // project content source root is used.
    val moduleOrProjectSourceRoot: VirtualFile? = context.module?.let { module ->
      ModuleRootManager.getInstance(module).sourceRoots.firstOrNull()
    }
                                                  ?: ProjectRootManager.getInstance(context.project).contentSourceRoots.firstOrNull()

    // Output goes next to the source root, e.g. root "/proj/src" gives "/proj/gen"; with no root
    // at all it falls back to "<user home>/gen".
    val targetDirectory: String = moduleOrProjectSourceRoot?.parent?.path ?: SystemProperties.getUserHome()
    configuration.generateToPath = File(targetDirectory, "gen/").absolutePath
    configuration.generatorType = defaultGeneratorType()
    configuration.language = defaultLanguageForIde(defaultGeneratorType()).itemValue
    configuration.jdkPath = getDefaultJavaDistribution().executablePath

    return true
  }

  override fun isConfigurationFromContext(
    configuration: SwaggerCodegenRunConfiguration,
    context: ConfigurationContext
  ): Boolean {
    val specificationFilePath: String = getSpecificationFilePathOrNull(element = context.psiLocation) ?: return false
    // This is an exact string comparison, so it relies on both paths passing through the same
    // conversion.
    return configuration.specificationPath == specificationFilePath
  }

  private fun getSpecificationFilePathOrNull(element: PsiElement?): String? {
    val file = element?.containingFile ?: return null
    val virtualFile = file.virtualFile ?: return null

    // NONE means the file is not a specification, so both callers reject the context.
    return when (detectSpecificationType(virtualFile, file)) {
      is SwSpecificationType.NONE -> null
      else -> virtualFile.path.toSystemDependentPath()
    }
  }
}
