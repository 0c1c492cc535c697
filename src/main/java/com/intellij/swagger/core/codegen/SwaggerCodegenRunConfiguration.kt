/*
 * Holds the settings of one code generation run. SwaggerCodegenSettingsEditor edits them, and a
 * new SwaggerCodegenState is built from them at each launch.
 */
package com.intellij.swagger.core.codegen

import com.intellij.execution.Executor
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunConfigurationBase
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.swagger.core.codegen.ui.SwaggerCodegenSettingsEditor

class SwaggerCodegenRunConfiguration(project: Project, factory: ConfigurationFactory, name: String) :
  RunConfigurationBase<Any>(project, factory, name) {

  var specificationPath: String = ""
  var generateToPath: String = ""
  var generatorType: SwCodegenGeneratorType = defaultGeneratorType()
  /**
   * Derived once from the default generator at construction; changing generatorType later does not
   * update it.
   */
  var language: String = defaultLanguageForIde(generatorType).itemValue
  var jdkPath: String = ""
  /**
   * Only entries with a non-blank name reach the generator's command line.
   */
  var cliParameters: List<CliArgumentViewModel> = emptyList()

  /**
   * The generator writes relative paths against the output directory.
   */
  val workingDirectory: String?
    get() = generateToPath.ifBlank { null }

  /**
   * A new state for each launch, so it sees the values as they are at that moment.
   */
  override fun getState(executor: Executor, environment: ExecutionEnvironment): SwaggerCodegenState =
    SwaggerCodegenState(this, environment)

  override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration> = SwaggerCodegenSettingsEditor()
}
