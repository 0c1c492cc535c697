// Stand-in of the IDE's ConfigurationTypeUtil.
package com.intellij.execution.configurations

import standin.Extensions

object ConfigurationTypeUtil {
  @JvmStatic fun <T : ConfigurationType> findConfigurationType(type: Class<T>): T =
    Extensions.instances<Any>("com.intellij.configurationType").filterIsInstance(type).firstOrNull()
    ?: throw IllegalArgumentException("Configuration type is not registered: ${type.name}")
}
