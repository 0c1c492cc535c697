// Stand-in of the IDE's AnActionButton.
package com.intellij.ui;
import com.intellij.openapi.actionSystem.*;
import com.intellij.ui.awt.RelativePoint;
import javax.swing.*;
import java.awt.Point;
public abstract class AnActionButton extends AnAction {
  private JComponent myButton;
  private DataContext myDataContext = DataContext.EMPTY_CONTEXT;
  public AnActionButton() {}
  public AnActionButton(String text) { super(text); }
  public AnActionButton(String text, Icon icon) { super(text, null, icon); }
  public AnActionButton(String text, String description, Icon icon) { super(text, description, icon); }
  public boolean isEnabled() { return true; }
  public void update(AnActionEvent e) { e.getPresentation().setEnabled(isEnabled()); }
  /** Set by the decorator: the button's component and the context of its events. */
  void attach(JComponent button, DataContext context) {
    myButton = button;
    myDataContext = context;
  }
  public DataContext getDataContext() { return myDataContext; }
  public JComponent getContextComponent() { return myButton; }
  public RelativePoint getPreferredPopupPoint() { return new RelativePoint(myButton, new Point(0, myButton.getHeight())); }
}
