// Stand-in of the IDE's JBTextField: a text field with an empty text.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import javax.swing.JTextField;
import java.awt.Graphics;

public class JBTextField extends JTextField {
  private final StatusText myEmptyText = new StatusText(this);

  public JBTextField() {}

  public JBTextField(String text) { super(text); }

  public JBTextField(int columns) { super(columns); }

  public StatusText getEmptyText() { return myEmptyText; }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (getText().isEmpty() && !hasFocus()) myEmptyText.paint(g);
  }
}
