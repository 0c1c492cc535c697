// Stand-in of the IDE's TextEditorWithPreview: a text editor and a preview side by side in a split pane, with a
// toolbar of the right-hand action group.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import standin.ui.Actions;

import javax.swing.*;
import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;

public class TextEditorWithPreview extends UserDataHolderBase implements TextEditor {
  protected final TextEditor myEditor;
  protected final FileEditor myPreview;
  private final String myName;
  private Layout myLayout;
  private JComponent myComponent;
  private JSplitPane mySplit;

  public enum Layout { SHOW_EDITOR, SHOW_PREVIEW, SHOW_EDITOR_AND_PREVIEW }

  public static class MyFileEditorState implements FileEditorState {
    private final Layout mySplitLayout;
    private final FileEditorState myFirstState;
    private final FileEditorState mySecondState;

    public MyFileEditorState(Layout splitLayout, FileEditorState firstState, FileEditorState secondState) {
      mySplitLayout = splitLayout;
      myFirstState = firstState;
      mySecondState = secondState;
    }

    public Layout getSplitLayout() { return mySplitLayout; }

    public FileEditorState getFirstState() { return myFirstState; }

    public FileEditorState getSecondState() { return mySecondState; }
  }

  public TextEditorWithPreview(TextEditor editor, FileEditor preview, String editorName, Layout defaultLayout) {
    myEditor = editor;
    myPreview = preview;
    myName = editorName;
    myLayout = defaultLayout;
  }

  public TextEditor getTextEditor() { return myEditor; }

  public FileEditor getPreviewEditor() { return myPreview; }

  protected boolean isShowFloatingToolbar() { return false; }

  protected ActionGroup createRightToolbarActionGroup() { return null; }

  @Override
  public JComponent getComponent() {
    if (myComponent != null) return myComponent;
    mySplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, myEditor.getComponent(), myPreview.getComponent());
    mySplit.setResizeWeight(0.5);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(mySplit, BorderLayout.CENTER);
    ActionGroup group = createRightToolbarActionGroup();
    if (group != null) {
      JToolBar toolbar = new JToolBar();
      toolbar.setFloatable(false);
      DataContext context = id -> PlatformCoreDataKeys.FILE_EDITOR.getName().equals(id) ? this
        : CommonDataKeys.VIRTUAL_FILE.getName().equals(id) ? getFile()
        : CommonDataKeys.PROJECT.getName().equals(id) ? getEditor().getProject() : null;
      for (AnAction action : group.getChildren(AnActionEvent.createFromAnAction(group, null, ActionPlaces.EDITOR_TOOLBAR, context))) {
        toolbar.add(Actions.button(action, ActionPlaces.EDITOR_TOOLBAR, () -> context));
      }
      panel.add(toolbar, BorderLayout.NORTH);
    }
    myComponent = panel;
    setLayout(myLayout);
    return panel;
  }

  public Layout getLayout() { return myLayout; }

  public void setLayout(Layout layout) {
    myLayout = layout;
    if (mySplit == null) return;
    myEditor.getComponent().setVisible(layout != Layout.SHOW_PREVIEW);
    myPreview.getComponent().setVisible(layout != Layout.SHOW_EDITOR);
    mySplit.resetToPreferredSizes();
  }

  @Override
  public JComponent getPreferredFocusedComponent() { return myEditor.getPreferredFocusedComponent(); }

  @Override
  public String getName() { return myName; }

  @Override
  public Editor getEditor() { return myEditor.getEditor(); }

  @Override
  public VirtualFile getFile() { return myEditor.getFile(); }

  @Override
  public void setState(FileEditorState state) {
    if (!(state instanceof MyFileEditorState s)) return;
    if (s.getFirstState() != null) myEditor.setState(s.getFirstState());
    if (s.getSecondState() != null) myPreview.setState(s.getSecondState());
    if (s.getSplitLayout() != null) setLayout(s.getSplitLayout());
  }

  @Override
  public boolean isModified() { return myEditor.isModified() || myPreview.isModified(); }

  @Override
  public boolean isValid() { return myEditor.isValid() && myPreview.isValid(); }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    myEditor.addPropertyChangeListener(listener);
    myPreview.addPropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    myEditor.removePropertyChangeListener(listener);
    myPreview.removePropertyChangeListener(listener);
  }

  @Override
  public void dispose() {
    Disposer.dispose(myPreview);
    Disposer.dispose(myEditor);
  }
}
