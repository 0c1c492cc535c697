// Stand-in of the IDE's FileDocumentManager: one Document per file, reloaded when the file changed while the document
// had no unsaved changes, and written back on save.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;
import standin.psi.DocumentImpl;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileDocumentManager {
  private static final FileDocumentManager INSTANCE = new FileDocumentManager();
  private final Map<VirtualFile, DocumentImpl> documents = new ConcurrentHashMap<>();

  public static FileDocumentManager getInstance() { return INSTANCE; }

  public synchronized Document getDocument(VirtualFile file) {
    if (file == null || file.isDirectory() || !file.isValid() || file.getFileType() != null && file.getFileType().isBinary()) return null;
    DocumentImpl document = documents.get(file);
    if (document != null && (isDocumentUnsaved(document) || document.fileStamp == file.getModificationStamp())) return document;
    try {
      String text = new String(file.contentsToByteArray(), file.getCharset()).replace("\r\n", "\n").replace('\r', '\n');
      if (document == null) documents.put(file, document = new DocumentImpl(file, text));
      else document.setText(text);
    }
    catch (IOException e) {
      return null;
    }
    document.fileStamp = file.getModificationStamp();
    document.savedStamp = document.getModificationStamp();
    return document;
  }

  public VirtualFile getFile(Document document) { return document instanceof DocumentImpl d ? d.file : null; }

  public boolean isDocumentUnsaved(Document document) {
    return document instanceof DocumentImpl d && d.savedStamp != d.getModificationStamp();
  }

  public synchronized void saveDocument(Document document) {
    if (!isDocumentUnsaved(document)) return;
    DocumentImpl d = (DocumentImpl)document;
    try {
      d.file.setBinaryContent(d.getText().getBytes(d.file.getCharset()));
    }
    catch (IOException e) {
      throw new RuntimeException(e);
    }
    d.fileStamp = d.file.getModificationStamp();
    d.savedStamp = d.getModificationStamp();
  }

  public void saveAllDocuments() { documents.values().forEach(this::saveDocument); }
}
