// Stand-in of the IDE's DialogWrapper: a modal dialog; headless, show() hands it to standin.ui.Actions.dialogHandler.
package com.intellij.openapi.ui;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import standin.ui.Actions;
import javax.swing.*;
import java.awt.*;
import java.awt.event.*;
public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  protected final Disposable myDisposable = new Disposable() { public void dispose() {} };
  private final JButton myOk = new JButton("OK");
  private final JButton myCancel = new JButton("Cancel");
  private String myTitle;
  private JPanel myRoot;
  private JDialog myDialog;
  private int myExitCode = CANCEL_EXIT_CODE;
  private boolean myDisposed;
  protected DialogWrapper(Project project, boolean canBeParent) {}
  protected DialogWrapper(Project project) {}
  protected void init() {
    myRoot = new JPanel(new BorderLayout());
    JComponent center = createCenterPanel();
    if (center != null) myRoot.add(center);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(myOk);
    buttons.add(myCancel);
    myRoot.add(buttons, BorderLayout.SOUTH);
    myOk.addActionListener(e -> doOKAction());
    myCancel.addActionListener(e -> doCancelAction());
  }
  protected abstract JComponent createCenterPanel();
  public String getTitle() { return myTitle; }
  public void setTitle(String title) { myTitle = title; }
  protected void setOKButtonText(String text) { myOk.setText(text); }
  protected void doOKAction() { close(OK_EXIT_CODE); }
  public void doCancelAction() { close(CANCEL_EXIT_CODE); }
  public final void close(int exitCode) {
    if (myDisposed) return;
    myExitCode = exitCode;
    if (myDialog != null) myDialog.dispose();
    dispose();
  }
  protected void dispose() {
    myDisposed = true;
    Disposer.dispose(myDisposable);
  }
  public JComponent getContentPane() { return myRoot; }
  public void show() {
    if (myRoot == null) init();
    if (GraphicsEnvironment.isHeadless()) Actions.dialogHandler.accept(this);
    else {
      myDialog = new JDialog((Frame)null, myTitle, true);
      myDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      myDialog.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) { doCancelAction(); }
      });
      myDialog.setContentPane(myRoot);
      myDialog.pack();
      myDialog.setLocationRelativeTo(null);
      myDialog.setVisible(true);
    }
    close(CANCEL_EXIT_CODE);
  }
  public boolean showAndGet() {
    show();
    return isOK();
  }
  public boolean isOK() { return myExitCode == OK_EXIT_CODE; }
  public int getExitCode() { return myExitCode; }
}
