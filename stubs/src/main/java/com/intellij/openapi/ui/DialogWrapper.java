// Stand-in of the IDE's DialogWrapper: a modal dialog of the center panel with OK and Cancel. Headless, show() hands
// the dialog to standin.ui.Dialogs.handler (which may press OK through Dialogs.ok) and returns.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import standin.ui.Dialogs;

import javax.swing.*;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;
  protected final Disposable myDisposable = () -> {};
  private final Project myProject;
  private final JButton myOkButton = new JButton("OK");
  private final JButton myCancelButton = new JButton("Cancel");
  private String myTitle;
  private JPanel myRoot;
  private JDialog myDialog;
  private int myExitCode = CANCEL_EXIT_CODE;
  private boolean myDisposed;

  protected DialogWrapper(Project project, boolean canBeParent) { myProject = project; }

  protected DialogWrapper(Project project) { this(project, true); }

  protected DialogWrapper(boolean canBeParent) { this(null, canBeParent); }

  protected void init() {
    myRoot = new JPanel(new BorderLayout());
    JComponent center = createCenterPanel();
    if (center != null) myRoot.add(center, BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(myOkButton);
    buttons.add(myCancelButton);
    myRoot.add(buttons, BorderLayout.SOUTH);
    myOkButton.addActionListener(e -> doOKAction());
    myCancelButton.addActionListener(e -> doCancelAction());
  }

  protected abstract JComponent createCenterPanel();

  public Project getProject() { return myProject; }

  public String getTitle() { return myTitle; }

  public void setTitle(String title) {
    myTitle = title;
    if (myDialog != null) myDialog.setTitle(title);
  }

  protected void setOKButtonText(String text) { myOkButton.setText(text); }

  protected void setCancelButtonText(String text) { myCancelButton.setText(text); }

  protected void setOKActionEnabled(boolean enabled) { myOkButton.setEnabled(enabled); }

  protected void doOKAction() {
    if (myOkButton.isEnabled()) close(OK_EXIT_CODE);
  }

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

  public boolean isDisposed() { return myDisposed; }

  public JComponent getContentPane() { return myRoot; }

  public void show() {
    if (myRoot == null) init();
    if (GraphicsEnvironment.isHeadless()) {
      Dialogs.handler.accept(this);
    }
    else {
      myDialog = new JDialog((java.awt.Frame)null, myTitle, true);
      myDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      myDialog.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) { doCancelAction(); }
      });
      myDialog.setContentPane(myRoot);
      myDialog.getRootPane().setDefaultButton(myOkButton);
      myDialog.pack();
      myDialog.setLocationRelativeTo(null);
      myDialog.setVisible(true);
    }
    if (!myDisposed) close(CANCEL_EXIT_CODE);
  }

  public boolean showAndGet() {
    show();
    return isOK();
  }

  public boolean isOK() { return myExitCode == OK_EXIT_CODE; }

  public int getExitCode() { return myExitCode; }
}
