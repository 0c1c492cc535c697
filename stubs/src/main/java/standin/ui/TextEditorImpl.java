// Part of the host stand-in: the TextEditor that TextEditorProvider makes, an editor in a scroll pane.
package standin.ui;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.fileEditor.FileEditorState;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class TextEditorImpl extends UserDataHolderBase implements TextEditor {
  public record State(int offset) implements FileEditorState {}

  private final VirtualFile myFile;
  private final Editor myEditor;
  private final JScrollPane myComponent;
  private boolean myDisposed;

  public TextEditorImpl(Project project, VirtualFile file, Document document) {
    myFile = file;
    myEditor = EditorFactory.getInstance().createEditor(document, project, file, false);
    myComponent = new JScrollPane(myEditor.getComponent());
  }

  @Override
  public Editor getEditor() { return myEditor; }

  @Override
  public JComponent getComponent() { return myComponent; }

  @Override
  public JComponent getPreferredFocusedComponent() { return myEditor.getContentComponent(); }

  @Override
  public String getName() { return "Text"; }

  @Override
  public VirtualFile getFile() { return myFile; }

  @Override
  public void setState(FileEditorState state) {
    if (state instanceof State s) myEditor.getCaretModel().moveToOffset(s.offset());
  }

  @Override
  public boolean isValid() { return !myDisposed && myFile.isValid(); }

  @Override
  public void dispose() {
    if (myDisposed) return;
    myDisposed = true;
    EditorFactory.getInstance().releaseEditor(myEditor);
  }
}
