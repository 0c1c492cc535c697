// Stand-in of the IDE's SearchTextField.
package com.intellij.ui;
import javax.swing.*;
import java.awt.BorderLayout;
import java.awt.event.KeyListener;
public class SearchTextField extends JPanel {
  private final JTextField myField = new JTextField();
  public SearchTextField() { this(true); }
  public SearchTextField(boolean historyEnabled) {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
  }
  public JTextField getTextEditor() { return myField; }
  public String getText() { return myField.getText(); }
  public void setText(String text) { myField.setText(text); }
  public void addKeyboardListener(KeyListener listener) { myField.addKeyListener(listener); }
}
