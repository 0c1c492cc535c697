// Stand-in of the IDE's JBPanelWithEmptyText: a panel that shows a text while it has no children.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import javax.swing.JPanel;
import java.awt.Graphics;
import java.awt.LayoutManager;

public class JBPanelWithEmptyText extends JPanel {
  private final StatusText myEmptyText = new StatusText(this);

  public JBPanelWithEmptyText() {}

  public JBPanelWithEmptyText(LayoutManager layout) { super(layout); }

  public StatusText getEmptyText() { return myEmptyText; }

  public JBPanelWithEmptyText withEmptyText(String text) {
    myEmptyText.setText(text);
    return this;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (getComponentCount() == 0) myEmptyText.paint(g);
  }
}
