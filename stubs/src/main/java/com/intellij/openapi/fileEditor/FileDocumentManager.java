// Stand-in of the IDE's FileDocumentManager: one cached Document per file, reloaded when the file changes while the
// document has no unsaved changes, and written back on save.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new standin.psi.Documents();

  public static FileDocumentManager getInstance() { return INSTANCE; }

  public abstract Document getDocument(VirtualFile file);

  public abstract VirtualFile getFile(Document document);

  public abstract boolean isDocumentUnsaved(Document document);

  public abstract void saveDocument(Document document);

  public abstract void saveAllDocuments();
}
