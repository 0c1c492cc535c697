// Part of the host stand-in: the TextEditor of TextEditorProvider; its state is the caret offset.
package standin.ui;
import com.intellij.openapi.editor.*;
import com.intellij.openapi.fileEditor.*;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import javax.swing.*;
public class TextEditorImpl extends UserDataHolderBase implements TextEditor {
  public record State(int offset) implements FileEditorState {}
  private final VirtualFile myFile;
  private final Editor myEditor;
  private final JScrollPane myComponent;
  private boolean myDisposed;
  public TextEditorImpl(Editor editor, VirtualFile file) {
    myFile = file;
    myEditor = editor;
    myComponent = new JScrollPane(editor.getComponent());
  }
  public Editor getEditor() { return myEditor; }
  public JComponent getComponent() { return myComponent; }
  public JComponent getPreferredFocusedComponent() { return myEditor.getContentComponent(); }
  public String getName() { return "Text"; }
  public VirtualFile getFile() { return myFile; }
  public void setState(FileEditorState state) {
    if (state instanceof State s) myEditor.getCaretModel().moveToOffset(s.offset());
  }
  public boolean isValid() { return !myDisposed && myFile.isValid(); }
  public void dispose() {
    if (!myDisposed) EditorFactory.getInstance().releaseEditor(myEditor);
    myDisposed = true;
  }
}
