// Part of the host stand-in: the FileDocumentManager.
package standin.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Documents extends FileDocumentManager {
  private final Map<VirtualFile, DocumentImpl> documents = new ConcurrentHashMap<>();

  @Override
  public synchronized Document getDocument(VirtualFile file) {
    if (file == null || file.isDirectory() || !file.isValid() || file.getFileType() != null && file.getFileType().isBinary()) return null;
    DocumentImpl document = documents.get(file);
    if (document != null && (isDocumentUnsaved(document) || document.fileStamp == file.getModificationStamp())) return document;
    String text;
    try {
      text = new String(file.contentsToByteArray(), file.getCharset()).replace("\r\n", "\n").replace('\r', '\n');
    }
    catch (IOException e) {
      return null;
    }
    if (document == null) documents.put(file, document = new DocumentImpl(file, text));
    else document.setText(text);
    document.fileStamp = file.getModificationStamp();
    document.savedStamp = document.getModificationStamp();
    return document;
  }

  @Override
  public VirtualFile getFile(Document document) { return document instanceof DocumentImpl d ? d.file : null; }

  @Override
  public boolean isDocumentUnsaved(Document document) {
    return document instanceof DocumentImpl d && d.savedStamp != d.getModificationStamp();
  }

  @Override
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

  @Override
  public void saveAllDocuments() { documents.values().forEach(this::saveDocument); }
}
