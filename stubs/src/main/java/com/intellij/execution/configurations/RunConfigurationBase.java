// Stand-in of the IDE's RunConfigurationBase.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

public abstract class RunConfigurationBase<T> implements RunConfiguration {
  private final Project myProject;
  private final ConfigurationFactory myFactory;
  private String myName;

  protected RunConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    myProject = project;
    myFactory = factory;
    myName = name;
  }

  @Override
  public String getName() { return myName; }

  @Override
  public void setName(String name) { myName = name; }

  @Override
  public Project getProject() { return myProject; }

  @Override
  public ConfigurationFactory getFactory() { return myFactory; }

  public String suggestedName() { return null; }
}
