// Stand-in of the IDE's DefaultActionGroup: a list of child actions.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> myChildren = new ArrayList<>();

  public DefaultActionGroup(AnAction... actions) { myChildren.addAll(List.of(actions)); }

  public void add(AnAction action) { myChildren.add(action); }

  @Override
  public AnAction[] getChildren(AnActionEvent e) { return myChildren.toArray(new AnAction[0]); }
}
