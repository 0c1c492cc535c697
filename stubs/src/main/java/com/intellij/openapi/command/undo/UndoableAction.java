// Stand-in of the IDE's UndoableAction.
package com.intellij.openapi.command.undo;
public interface UndoableAction {
  void undo();
  void redo();
  DocumentReference[] getAffectedDocuments();
  default boolean isGlobal() { return false; }
}
