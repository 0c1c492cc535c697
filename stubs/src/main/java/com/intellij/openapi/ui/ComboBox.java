// Stand-in of the IDE's ComboBox.
package com.intellij.openapi.ui;
import javax.swing.*;
public class ComboBox<E> extends JComboBox<E> {
  public ComboBox() {}
  public ComboBox(E[] items) { super(items); }
  public ComboBox(ComboBoxModel<E> model) { super(model); }
}
