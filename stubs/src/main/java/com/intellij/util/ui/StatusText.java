// Stand-in of the IDE's StatusText: the text a component shows while it is empty.
package com.intellij.util.ui;

import javax.swing.JComponent;
import java.awt.Color;
import java.awt.Graphics;

public class StatusText {
  private final JComponent myOwner;
  private String myText = "";

  public StatusText(JComponent owner) { myOwner = owner; }

  public String getText() { return myText; }

  public void setText(String text) {
    myText = text == null ? "" : text;
    myOwner.repaint();
  }

  /** Paints the text centred near the top of the owner. */
  public void paint(Graphics g) {
    g.setColor(Color.GRAY);
    int width = g.getFontMetrics().stringWidth(myText);
    g.drawString(myText, Math.max(4, (myOwner.getWidth() - width) / 2), g.getFontMetrics().getAscent() + 8);
  }
}
