// Stand-in of the IDE's TextEditorWithPreview: editor and preview in a split pane under a toolbar.
package com.intellij.openapi.fileEditor;
import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.*;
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
  private JPanel myComponent;
  public enum Layout { SHOW_EDITOR, SHOW_PREVIEW, SHOW_EDITOR_AND_PREVIEW }
  public record MyFileEditorState(Layout splitLayout, FileEditorState firstState, FileEditorState secondState) implements FileEditorState {}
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
  public JComponent getComponent() {
    if (myComponent != null) return myComponent;
    myComponent = new JPanel(new BorderLayout());
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, myEditor.getComponent(), myPreview.getComponent());
    split.setResizeWeight(0.5);
    myComponent.add(split);
    ActionGroup group = createRightToolbarActionGroup();
    if (group != null) {
      JToolBar toolbar = new JToolBar();
      DataContext c = id -> PlatformCoreDataKeys.FILE_EDITOR.getName().equals(id) ? this : CommonDataKeys.VIRTUAL_FILE.getName().equals(id) ? getFile()
        : CommonDataKeys.PROJECT.getName().equals(id) ? getEditor().getProject() : null;
      for (AnAction a : group.getChildren(AnActionEvent.createFromAnAction(group, null, ActionPlaces.EDITOR_TOOLBAR, c))) {
        toolbar.add(Actions.button(a, ActionPlaces.EDITOR_TOOLBAR, () -> c));
      }
      myComponent.add(toolbar, BorderLayout.NORTH);
    }
    setLayout(myLayout);
    return myComponent;
  }
  public Layout getLayout() { return myLayout; }
  public void setLayout(Layout layout) {
    myLayout = layout;
    myEditor.getComponent().setVisible(layout != Layout.SHOW_PREVIEW);
    myPreview.getComponent().setVisible(layout != Layout.SHOW_EDITOR);
    if (myComponent != null) myComponent.revalidate();
  }
  public JComponent getPreferredFocusedComponent() { return myEditor.getPreferredFocusedComponent(); }
  public String getName() { return myName; }
  public Editor getEditor() { return myEditor.getEditor(); }
  public VirtualFile getFile() { return myEditor.getFile(); }
  public void setState(FileEditorState state) {
    if (!(state instanceof MyFileEditorState s)) return;
    if (s.firstState() != null) myEditor.setState(s.firstState());
    if (s.secondState() != null) myPreview.setState(s.secondState());
    if (s.splitLayout() != null) setLayout(s.splitLayout());
  }
  public boolean isModified() { return myEditor.isModified() || myPreview.isModified(); }
  public boolean isValid() { return myEditor.isValid() && myPreview.isValid(); }
  public void addPropertyChangeListener(PropertyChangeListener l) {
    myEditor.addPropertyChangeListener(l);
    myPreview.addPropertyChangeListener(l);
  }
  public void removePropertyChangeListener(PropertyChangeListener l) {
    myEditor.removePropertyChangeListener(l);
    myPreview.removePropertyChangeListener(l);
  }
  public void dispose() {
    Disposer.dispose(myPreview);
    Disposer.dispose(myEditor);
  }
}
