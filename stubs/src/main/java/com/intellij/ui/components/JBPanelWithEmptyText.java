// Stand-in of the IDE's JBPanelWithEmptyText.
package com.intellij.ui.components;
import com.intellij.util.ui.StatusText;
import javax.swing.JPanel;
public class JBPanelWithEmptyText extends JPanel {
  private final StatusText myEmptyText = new StatusText();
  public StatusText getEmptyText() { return myEmptyText; }
  public JBPanelWithEmptyText withEmptyText(String text) {
    myEmptyText.setText(text);
    return this;
  }
}
