// Stand-in of the IDE's ActionGroup.
package com.intellij.openapi.actionSystem;
public abstract class ActionGroup extends AnAction {
  public abstract AnAction[] getChildren(AnActionEvent e);
  public void actionPerformed(AnActionEvent e) {}
}
