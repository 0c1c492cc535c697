// Stand-in of the IDE's UndoManager (see standin.ui.UndoManagerImpl).
package com.intellij.openapi.command.undo;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.project.Project;
public abstract class UndoManager {
  public static UndoManager getInstance(Project project) { return project.getService(UndoManager.class); }
  public abstract void undoableActionPerformed(UndoableAction action);
  public abstract boolean isUndoAvailable(FileEditor editor);
  public abstract boolean isRedoAvailable(FileEditor editor);
  public abstract void undo(FileEditor editor);
  public abstract void redo(FileEditor editor);
}
