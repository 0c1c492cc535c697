// Stand-in of the IDE's ShowSettingsUtil: shows a registered settings page in a dialog; OK applies it.
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;
import standin.ui.SettingsDialog;

public class ShowSettingsUtil {
  private static final ShowSettingsUtil ourInstance = new ShowSettingsUtil();

  public static ShowSettingsUtil getInstance() { return ourInstance; }

  public void showSettingsDialog(Project project, Class<? extends Configurable> configurableClass) {
    editConfigurable(project, SettingsDialog.create(project, configurableClass));
  }

  public boolean editConfigurable(Project project, Configurable configurable) {
    return new SettingsDialog(project, configurable).showAndGet();
  }
}
