// Stand-in of the IDE's DialogWrapper: a modal dialog; headless, show() prints its title and closes it cancelled.
package com.intellij.openapi.ui;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import javax.swing.*;
import java.awt.*;
import java.awt.event.*;
public abstract class DialogWrapper {
  protected final Disposable myDisposable = new Disposable() { public void dispose() {} };
  private final JButton myOKButton = new JButton("OK");
  private String myTitle;
  private JPanel myRoot;
  private JDialog myDialog;
  private boolean myOK;
  private boolean myDisposed;
  /**
   * Both arguments are ignored in this stub, while in the IDE the project decides which window
   * becomes the dialog's parent.
   */
  protected DialogWrapper(Project project, boolean canBeParent) {}
  protected void init() {
    myRoot = new JPanel(new BorderLayout());
    JComponent center = createCenterPanel();
    if (center != null) myRoot.add(center);
    JButton cancel = new JButton("Cancel");
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(myOKButton);
    buttons.add(cancel);
    myRoot.add(buttons, BorderLayout.SOUTH);
    myOKButton.addActionListener(e -> doOKAction());
    cancel.addActionListener(e -> close(false));
  }
  protected abstract JComponent createCenterPanel();
  public String getTitle() { return myTitle; }
  /**
   * In this stub the title is only read when show() builds the window, while the IDE also retitles
   * a dialog that is already built.
   */
  public void setTitle(String title) { myTitle = title; }
  protected void setOKButtonText(String text) { myOKButton.setText(text); }
  protected void doOKAction() { close(true); }
  private void close(boolean ok) {
    if (myDisposed) return;
    myOK = ok;
    if (myDialog != null) myDialog.dispose();
    dispose();
  }
  protected void dispose() {
    myDisposed = true;
    Disposer.dispose(myDisposable);
  }
  public void show() {
    if (myRoot == null) init();
    if (!GraphicsEnvironment.isHeadless()) {
      myDialog = new JDialog((Frame)null, myTitle, true);
      myDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      myDialog.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) { close(false); }
      });
      myDialog.setContentPane(myRoot);
      myDialog.pack();
      myDialog.setLocationRelativeTo(null);
      myDialog.setVisible(true);
    }
    else System.out.println("dialog: " + myTitle);
    close(false);
  }
  public boolean showAndGet() {
    show();
    return myOK;
  }
}
