// Stand-in of the IDE's JBList.
package com.intellij.ui.components;
import com.intellij.util.ui.StatusText;
import javax.swing.JList;
public class JBList<E> extends JList<E> {
  private final StatusText myEmptyText = new StatusText();
  public StatusText getEmptyText() { return myEmptyText; }
  public void setPaintBusy(boolean busy) { putClientProperty("busy", busy); }
}
