// Part of the host stand-in: the project's UndoManager, an undo and a redo stack.
package standin.ui;
import com.intellij.openapi.command.undo.*;
import com.intellij.openapi.fileEditor.FileEditor;
import java.util.*;
public class UndoManagerImpl extends UndoManager {
  private final List<UndoableAction> myUndo = new ArrayList<>(), myRedo = new ArrayList<>();
  public synchronized void undoableActionPerformed(UndoableAction action) {
    myUndo.add(action);
    myRedo.clear();
  }
  public synchronized boolean isUndoAvailable(FileEditor editor) { return find(myUndo, editor) >= 0; }
  public synchronized boolean isRedoAvailable(FileEditor editor) { return find(myRedo, editor) >= 0; }
  public void undo(FileEditor editor) { move(myUndo, myRedo, editor).undo(); }
  public void redo(FileEditor editor) { move(myRedo, myUndo, editor).redo(); }
  private synchronized UndoableAction move(List<UndoableAction> from, List<UndoableAction> to, FileEditor editor) {
    int i = find(from, editor);
    if (i < 0) throw new IllegalStateException("Nothing to undo or redo");
    to.add(from.get(i));
    return from.remove(i);
  }
  private static int find(List<UndoableAction> actions, FileEditor editor) {
    for (int i = actions.size() - 1; i >= 0; i--) {
      UndoableAction a = actions.get(i);
      if (editor == null || a.isGlobal()) return i;
      for (DocumentReference ref : Objects.requireNonNullElse(a.getAffectedDocuments(), new DocumentReference[0])) {
        if (ref.getFile().equals(editor.getFile())) return i;
      }
    }
    return -1;
  }
}
