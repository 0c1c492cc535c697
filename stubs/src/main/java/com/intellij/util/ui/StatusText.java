// Stand-in of the IDE's StatusText: the text a component shows while it is empty.
package com.intellij.util.ui;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;
import java.awt.Color;
import java.awt.FontMetrics;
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

  /** Paints the text near the top of the owner: at the left of a text field, centred elsewhere. */
  public void paint(Graphics g) {
    g.setColor(Color.GRAY);
    FontMetrics fm = g.getFontMetrics();
    int x = myOwner instanceof JTextComponent ? 4 : Math.max(4, (myOwner.getWidth() - fm.stringWidth(myText)) / 2);
    g.drawString(myText, x, Math.min(fm.getAscent() + 8, (myOwner.getHeight() + fm.getAscent() - fm.getDescent()) / 2));
  }
}
