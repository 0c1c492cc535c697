// Stand-in of the IDE's DocumentReference.
package com.intellij.openapi.command.undo;
import com.intellij.openapi.vfs.VirtualFile;
public interface DocumentReference {
  VirtualFile getFile();
}
