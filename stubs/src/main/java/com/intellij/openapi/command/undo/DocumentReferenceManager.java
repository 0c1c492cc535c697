// Stand-in of the IDE's DocumentReferenceManager.
package com.intellij.openapi.command.undo;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
public class DocumentReferenceManager {
  private static final DocumentReferenceManager ourInstance = new DocumentReferenceManager();
  private final Map<VirtualFile, DocumentReference> myReferences = new ConcurrentHashMap<>();
  public static DocumentReferenceManager getInstance() { return ourInstance; }
  public DocumentReference create(VirtualFile file) { return myReferences.computeIfAbsent(file, f -> () -> f); }
}
