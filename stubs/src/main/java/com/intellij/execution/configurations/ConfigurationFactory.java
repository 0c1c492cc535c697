// Stand-in of the IDE's ConfigurationFactory.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

public abstract class ConfigurationFactory {
  private final ConfigurationType myType;

  protected ConfigurationFactory(ConfigurationType type) { myType = type; }

  public ConfigurationType getType() { return myType; }

  public String getId() { return getType().getId(); }

  public abstract RunConfiguration createTemplateConfiguration(Project project);
}
