// Stand-in of the IDE's DoubleClickListener.
package com.intellij.ui;
import java.awt.Component;
import java.awt.event.*;
public abstract class DoubleClickListener extends MouseAdapter {
  protected abstract boolean onDoubleClick(MouseEvent event);
  public void installOn(Component c) { c.addMouseListener(this); }
  public void mouseClicked(MouseEvent e) {
    if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2 && onDoubleClick(e)) e.consume();
  }
}
