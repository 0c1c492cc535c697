// Stand-in of the IDE's JBLabel.
package com.intellij.ui.components;
import javax.swing.*;
public class JBLabel extends JLabel {
  public JBLabel() {}
  public JBLabel(String text) { super(text); }
  public JBLabel(Icon icon) { super(icon); }
}
