// Stand-in of the IDE's JBList.
package com.intellij.ui.components;
import com.intellij.util.ui.StatusText;
import javax.swing.JList;
public class JBList<E> extends JList<E> {
  private final StatusText myEmptyText = new StatusText() {
    public void setText(String text) {
      super.setText(text);
      repaint();
    }
  };
  public StatusText getEmptyText() { return myEmptyText; }
  public void setPaintBusy(boolean busy) { putClientProperty("busy", busy); }
  protected void paintComponent(java.awt.Graphics g) {
    super.paintComponent(g);
    if (getModel().getSize() == 0) g.drawString(myEmptyText.getText(), 8, 20);
  }
}
