// Stand-in of the IDE's JBTextField.
package com.intellij.ui.components;
import com.intellij.util.ui.StatusText;
import javax.swing.JTextField;
public class JBTextField extends JTextField {
  private final StatusText myEmptyText = new StatusText();
  public StatusText getEmptyText() { return myEmptyText; }
}
