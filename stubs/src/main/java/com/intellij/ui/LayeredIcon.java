// Stand-in of the IDE's LayeredIcon.
package com.intellij.ui;
import standin.ui.Actions.NamedIcon;
import javax.swing.Icon;
public class LayeredIcon {
  public static final Icon ADD_WITH_DROPDOWN = new NamedIcon("LayeredIcon.ADD_WITH_DROPDOWN");
}
