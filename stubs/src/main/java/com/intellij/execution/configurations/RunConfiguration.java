// Stand-in of the IDE's RunConfiguration (with RunProfile's members).
package com.intellij.execution.configurations;

import com.intellij.execution.*;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import org.jdom.Element;

public interface RunConfiguration {
  String getName();
  void setName(String name);
  Project getProject();
  ConfigurationFactory getFactory();
  default ConfigurationType getType() { return getFactory().getType(); }

  RunProfileState getState(Executor executor, ExecutionEnvironment environment) throws ExecutionException;
  SettingsEditor<? extends RunConfiguration> getConfigurationEditor();
  default void checkConfiguration() throws RuntimeConfigurationException {}
  default void readExternal(Element element) {}
  default void writeExternal(Element element) {}
}
