// Stand-in of the IDE's DocumentReferenceManager.
package com.intellij.openapi.command.undo;
import com.intellij.openapi.vfs.VirtualFile;
public class DocumentReferenceManager {
  private static final DocumentReferenceManager ourInstance = new DocumentReferenceManager();
  public static DocumentReferenceManager getInstance() { return ourInstance; }
  public DocumentReference create(VirtualFile file) { return () -> file; }
}
