// Stand-in of the IDE's AllIcons.
package com.intellij.icons;
import standin.ui.Actions.NamedIcon;
import javax.swing.Icon;
public final class AllIcons {
  public static final class Actions {
    public static final Icon Refresh = new NamedIcon("AllIcons.Actions.Refresh");
  }
  public static final class Nodes {
    public static final Icon PpWeb = new NamedIcon("AllIcons.Nodes.PpWeb");
    public static final Icon Parameter = new NamedIcon("AllIcons.Nodes.Parameter");
  }
}
