// Stand-in of the IDE's run configurations: types, factories, configurations and their run states.
package com.intellij.execution.configurations

import com.intellij.execution.Executor
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue
import standin.Extensions
import javax.swing.Icon

interface ConfigurationType

abstract class ConfigurationFactory {
  abstract fun createTemplateConfiguration(project: Project): RunConfiguration
}

/**
 * Drops its id, name, description and icon, which the IDE's SimpleConfigurationType keeps and
 * exposes through getId, getDisplayName and the like.
 */
abstract class SimpleConfigurationType protected constructor(id: String, name: String, description: String?, icon: NotNullLazyValue<out Icon>) :
  ConfigurationFactory(), ConfigurationType

object ConfigurationTypeUtil {
  fun <T : ConfigurationType> findConfigurationType(type: Class<T>): T =
    Extensions.instances<Any>("com.intellij.configurationType").filterIsInstance(type).firstOrNull()
    ?: throw IllegalArgumentException("Configuration type is not registered: ${type.name}")
}

interface RunConfiguration {
  var name: String
  val project: Project
  val factory: ConfigurationFactory
  fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState?
  fun getConfigurationEditor(): SettingsEditor<out RunConfiguration>
}

abstract class RunConfigurationBase<T>(override val project: Project, override val factory: ConfigurationFactory, override var name: String) :
  RunConfiguration {
  fun suggestedName(): String? = null
}

/** Simplified: execute gives the process handler. */
interface RunProfileState {
  /**
   * Takes no ProgramRunner, unlike the IDE's execute(executor, runner).
   */
  fun execute(executor: Executor): ProcessHandler
}

abstract class CommandLineState protected constructor(environment: ExecutionEnvironment?) : RunProfileState {
  protected abstract fun startProcess(): ProcessHandler

  override fun execute(executor: Executor) = startProcess().also { it.startNotify() }
}
