// Stand-in of the IDE's JBList: a JList with an empty text and a busy flag.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import javax.swing.JList;
import java.awt.Graphics;

public class JBList<E> extends JList<E> {
  private final StatusText myEmptyText = new StatusText(this);
  private boolean myBusy;

  public StatusText getEmptyText() { return myEmptyText; }

  public void setPaintBusy(boolean busy) {
    myBusy = busy;
    repaint();
  }

  public boolean isPaintBusy() { return myBusy; }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (getModel().getSize() == 0) myEmptyText.paint(g);
  }
}
