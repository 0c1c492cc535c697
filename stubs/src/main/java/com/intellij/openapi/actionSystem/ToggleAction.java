// Stand-in of the IDE's ToggleAction.
package com.intellij.openapi.actionSystem;
import javax.swing.Icon;
import java.util.function.Supplier;
public abstract class ToggleAction extends AnAction implements Toggleable {
  public ToggleAction() {}
  public ToggleAction(String text) { super(text); }
  public ToggleAction(Supplier<String> text, Icon icon) { super(text, icon); }
  public abstract boolean isSelected(AnActionEvent e);
  public abstract void setSelected(AnActionEvent e, boolean state);
  public void actionPerformed(AnActionEvent e) {
    boolean state = !isSelected(e);
    setSelected(e, state);
    Toggleable.setSelected(e.getPresentation(), state);
  }
  public void update(AnActionEvent e) { Toggleable.setSelected(e.getPresentation(), isSelected(e)); }
}
