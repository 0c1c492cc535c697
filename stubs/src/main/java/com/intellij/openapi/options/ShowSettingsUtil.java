// Stand-in of the IDE's ShowSettingsUtil: a registered settings page in a dialog.
package com.intellij.openapi.options;
import com.intellij.openapi.project.Project;
import standin.ui.Actions;
public class ShowSettingsUtil {
  private static final ShowSettingsUtil ourInstance = new ShowSettingsUtil();
  public static ShowSettingsUtil getInstance() { return ourInstance; }
  public void showSettingsDialog(Project project, Class<? extends Configurable> configurableClass) {
    try {
      editConfigurable(project, Actions.configurable(project, configurableClass));
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
  public boolean editConfigurable(Project project, Configurable configurable) { return new Actions.SettingsDialog(project, configurable).showAndGet(); }
}
