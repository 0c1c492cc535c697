// Stand-in of the IDE's CreateFileFromTemplateDialog: only its Builder.
package com.intellij.ide.actions;
import javax.swing.Icon;
public class CreateFileFromTemplateDialog {
  public interface Builder {
    Builder setTitle(String title);
    Builder addKind(String kind, Icon icon, String templateName);
  }
}
