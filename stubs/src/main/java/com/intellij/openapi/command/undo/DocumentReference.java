// Stand-in of the IDE's DocumentReference: the file of a document that an undoable action affects.
package com.intellij.openapi.command.undo;

import com.intellij.openapi.vfs.VirtualFile;

public interface DocumentReference {
  VirtualFile getFile();
}
