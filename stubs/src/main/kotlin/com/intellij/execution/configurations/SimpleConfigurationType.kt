// Stand-in of the IDE's SimpleConfigurationType.
package com.intellij.execution.configurations

import com.intellij.openapi.util.NotNullLazyValue
import javax.swing.Icon

abstract class SimpleConfigurationType protected constructor(
  private val id: String,
  private val name: String,
  private val description: String?,
  private val icon: NotNullLazyValue<out Icon>,
) : ConfigurationFactory(null), ConfigurationType {
  override fun getType() = this
  override fun getId() = id
  override fun getDisplayName() = name
  override fun getConfigurationTypeDescription() = description
  override fun getIcon() = icon.value
  override fun getConfigurationFactories() = arrayOf<ConfigurationFactory>(this)
}
