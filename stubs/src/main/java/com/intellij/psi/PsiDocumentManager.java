// Stand-in of the IDE's PsiDocumentManager: a document's PSI is re-parsed when asked for after a change, so
// committing only asks for it.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;

public class PsiDocumentManager {
  private final Project project;

  private PsiDocumentManager(Project project) { this.project = project; }

  public static PsiDocumentManager getInstance(Project project) { return new PsiDocumentManager(project); }

  public PsiFile getPsiFile(Document document) {
    var file = FileDocumentManager.getInstance().getFile(document);
    return file == null ? null : PsiManager.getInstance(project).findFile(file);
  }

  public Document getDocument(PsiFile file) { return file == null ? null : file.getViewProvider().getDocument(); }

  public void commitDocument(Document document) { getPsiFile(document); }

  public void commitAllDocuments() {}
}
