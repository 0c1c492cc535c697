// Stand-in of the IDE's TextEditorWithPreview: editor and preview in a split pane under a toolbar.
package com.intellij.openapi.fileEditor;
import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.*;
import com.intellij.openapi.vfs.VirtualFile;
import standin.ui.Actions;
import javax.swing.*;
import java.awt.BorderLayout;
public class TextEditorWithPreview extends UserDataHolderBase implements TextEditor {
  protected final TextEditor myEditor;
  protected final FileEditor myPreview;
  private final String myName;
  private final Layout myLayout;
  private JPanel myComponent;
  public enum Layout { SHOW_EDITOR, SHOW_PREVIEW, SHOW_EDITOR_AND_PREVIEW }
  public record MyFileEditorState(Layout splitLayout, FileEditorState firstState, FileEditorState secondState) implements FileEditorState {}
  public TextEditorWithPreview(TextEditor editor, FileEditor preview, String editorName, Layout defaultLayout) {
    myEditor = editor;
    myPreview = preview;
    myName = editorName;
    myLayout = defaultLayout;
  }
  public FileEditor getPreviewEditor() { return myPreview; }
  /**
   * Never read in this stub, unlike the IDE, where it turns on a floating toolbar.
   */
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
      DataContext c = id -> PlatformCoreDataKeys.FILE_EDITOR.getName().equals(id) ? this : CommonDataKeys.VIRTUAL_FILE.getName().equals(id) ? getFile()
        : CommonDataKeys.PROJECT.getName().equals(id) ? getEditor().getProject() : null;
      myComponent.add(Actions.toolbar(group, ActionPlaces.EDITOR_TOOLBAR, c), BorderLayout.NORTH);
    }
    // In this stub the layout is fixed at construction, while the IDE lets the user switch it
    // afterwards.
    myEditor.getComponent().setVisible(myLayout != Layout.SHOW_PREVIEW);
    myPreview.getComponent().setVisible(myLayout != Layout.SHOW_EDITOR);
    return myComponent;
  }
  public Layout getLayout() { return myLayout; }
  public String getName() { return myName; }
  public Editor getEditor() { return myEditor.getEditor(); }
  public VirtualFile getFile() { return myEditor.getFile(); }
  public void dispose() {
    Disposer.dispose(myPreview);
    Disposer.dispose(myEditor);
  }
}
