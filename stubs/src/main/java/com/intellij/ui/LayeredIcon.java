// Stand-in of the IDE's LayeredIcon: only its ADD_WITH_DROPDOWN constant.
package com.intellij.ui;

import standin.ui.NamedIcon;

import javax.swing.Icon;

public class LayeredIcon {
  public static final Icon ADD_WITH_DROPDOWN = new NamedIcon("LayeredIcon.ADD_WITH_DROPDOWN");
}
