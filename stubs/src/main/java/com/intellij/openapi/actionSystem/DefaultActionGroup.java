// Stand-in of the IDE's DefaultActionGroup.
package com.intellij.openapi.actionSystem;
import java.util.*;
public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> myChildren = new ArrayList<>();
  public DefaultActionGroup(AnAction... actions) { myChildren.addAll(List.of(actions)); }
  public void add(AnAction action) { myChildren.add(action); }
  public AnAction[] getChildren(AnActionEvent e) { return myChildren.toArray(new AnAction[0]); }
}
