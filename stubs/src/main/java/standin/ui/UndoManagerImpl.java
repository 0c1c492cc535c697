// Part of the host stand-in: the project's UndoManager, an undo and a redo stack. With an editor, only the global
// actions and those affecting the editor's file count.
package standin.ui;

import com.intellij.openapi.command.undo.DocumentReference;
import com.intellij.openapi.command.undo.UndoManager;
import com.intellij.openapi.command.undo.UndoableAction;
import com.intellij.openapi.fileEditor.FileEditor;

import java.util.ArrayList;
import java.util.List;

public class UndoManagerImpl extends UndoManager {
  private final List<UndoableAction> myUndo = new ArrayList<>();
  private final List<UndoableAction> myRedo = new ArrayList<>();

  @Override
  public synchronized void undoableActionPerformed(UndoableAction action) {
    myUndo.add(action);
    myRedo.clear();
  }

  @Override
  public synchronized boolean isUndoAvailable(FileEditor editor) { return find(myUndo, editor) >= 0; }

  @Override
  public synchronized boolean isRedoAvailable(FileEditor editor) { return find(myRedo, editor) >= 0; }

  @Override
  public void undo(FileEditor editor) {
    UndoableAction action = move(myUndo, myRedo, editor);
    action.undo();
  }

  @Override
  public void redo(FileEditor editor) {
    UndoableAction action = move(myRedo, myUndo, editor);
    action.redo();
  }

  private synchronized UndoableAction move(List<UndoableAction> from, List<UndoableAction> to, FileEditor editor) {
    int i = find(from, editor);
    if (i < 0) throw new IllegalStateException("Nothing to undo or redo");
    UndoableAction action = from.remove(i);
    to.add(action);
    return action;
  }

  private static int find(List<UndoableAction> actions, FileEditor editor) {
    for (int i = actions.size() - 1; i >= 0; i--) {
      UndoableAction action = actions.get(i);
      if (editor == null || action.isGlobal()) return i;
      DocumentReference[] documents = action.getAffectedDocuments();
      for (DocumentReference ref : documents == null ? new DocumentReference[0] : documents) {
        if (ref.getFile().equals(editor.getFile())) return i;
      }
    }
    return -1;
  }
}
