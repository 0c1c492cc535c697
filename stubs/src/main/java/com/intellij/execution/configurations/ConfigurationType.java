// Stand-in of the IDE's ConfigurationType.
package com.intellij.execution.configurations;

import javax.swing.Icon;

public interface ConfigurationType {
  String getId();
  String getDisplayName();
  String getConfigurationTypeDescription();
  Icon getIcon();
  ConfigurationFactory[] getConfigurationFactories();
}
