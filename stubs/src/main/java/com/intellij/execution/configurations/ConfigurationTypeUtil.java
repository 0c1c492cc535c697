// Stand-in of the IDE's ConfigurationTypeUtil: the registered configuration type of a class.
package com.intellij.execution.configurations;

import standin.Extensions;

public final class ConfigurationTypeUtil {
  public static <T extends ConfigurationType> T findConfigurationType(Class<T> configurationTypeClass) {
    for (Object type : Extensions.instances("com.intellij.configurationType")) {
      if (configurationTypeClass.isInstance(type)) return configurationTypeClass.cast(type);
    }
    throw new IllegalArgumentException("Configuration type is not registered: " + configurationTypeClass.getName());
  }
}
