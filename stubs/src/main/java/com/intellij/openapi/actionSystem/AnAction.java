// Stand-in of the IDE's AnAction.
package com.intellij.openapi.actionSystem;
import com.intellij.openapi.project.Project;
import javax.swing.Icon;
import java.util.function.Supplier;
public abstract class AnAction {
  private final Presentation myPresentation = new Presentation();
  public AnAction() {}
  public AnAction(Icon icon) { this((String)null, null, icon); }
  public AnAction(String text) { this(text, null, null); }
  public AnAction(String text, String description, Icon icon) {
    myPresentation.setText(text);
    myPresentation.setDescription(description);
    myPresentation.setIcon(icon);
  }
  public AnAction(Supplier<String> text, Icon icon) { this(text.get(), null, icon); }
  public AnAction(Supplier<String> text, Supplier<String> description, Icon icon) { this(text.get(), description.get(), icon); }
  public final Presentation getTemplatePresentation() { return myPresentation; }
  public final String getTemplateText() { return myPresentation.getText(); }
  public void update(AnActionEvent e) {}
  public abstract void actionPerformed(AnActionEvent e);
  public ActionUpdateThread getActionUpdateThread() { return ActionUpdateThread.BGT; }
  public static Project getEventProject(AnActionEvent e) { return e == null ? null : e.getData(CommonDataKeys.PROJECT); }
  public String toString() { return String.valueOf(myPresentation.getText()); }
}
