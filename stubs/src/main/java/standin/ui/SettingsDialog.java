// Part of the host stand-in: the dialog of one settings page (reset when shown, applied on OK if modified), and the
// making of a page registered as com.intellij.projectConfigurable or applicationConfigurable.
package standin.ui;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import standin.Extensions;

import javax.swing.JComponent;

public class SettingsDialog extends DialogWrapper {
  private final Configurable myConfigurable;

  public SettingsDialog(Project project, Configurable configurable) {
    super(project, true);
    myConfigurable = configurable;
    setTitle(configurable.getDisplayName());
    init();
  }

  public Configurable getConfigurable() { return myConfigurable; }

  @Override
  protected JComponent createCenterPanel() {
    JComponent component = myConfigurable.createComponent();
    myConfigurable.reset();
    return component;
  }

  @Override
  protected void doOKAction() {
    if (myConfigurable.isModified()) myConfigurable.apply();
    super.doOKAction();
  }

  @Override
  protected void dispose() {
    myConfigurable.disposeUIResources();
    super.dispose();
  }

  public static <T extends Configurable> T create(Project project, Class<T> configurableClass) {
    for (String ep : new String[]{"com.intellij.projectConfigurable", "com.intellij.applicationConfigurable"}) {
      for (Extensions.Bean bean : Extensions.beans(ep)) {
        if (!configurableClass.getName().equals(bean.implementationClass())) continue;
        try {
          try {
            return configurableClass.getConstructor(Project.class).newInstance(project);
          }
          catch (NoSuchMethodException e) {
            return configurableClass.getConstructor().newInstance();
          }
        }
        catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    throw new IllegalArgumentException("Not registered: " + configurableClass.getName());
  }
}
