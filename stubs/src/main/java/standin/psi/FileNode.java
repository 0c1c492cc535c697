// Part of the host stand-in: a parsed file (plain text unless a subclass builds a tree), its own view provider.
package standin.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;

public class FileNode extends Node implements PsiFile, FileViewProvider {
  private final VirtualFile vf;
  private final PsiManager manager;
  private final FileType type;
  long stamp = -1;
  public PsiFile original = this;

  public FileNode(VirtualFile vf, PsiManager manager, FileType type) {
    super(null, 0, 0);
    this.vf = vf;
    this.manager = manager;
    this.type = type;
    file = this;
  }

  /** Re-parses from the document's text: the file object stays, its tree is new. */
  void reparse(Document document) {
    kids.clear();
    src = document.getText();
    end = src.length();
    stamp = document.getModificationStamp();
    build();
  }

  protected void build() { new Node(this, 0, end); }

  @Override
  public Project getProject() { return manager.getProject(); }

  @Override
  public PsiManager getManager() { return manager; }

  @Override
  public Language getLanguage() { return type.getLanguage(); }

  @Override
  public PsiElement getParent() { return manager.findDirectory(vf.getParent()); }

  @Override
  public String getName() { return vf.getName(); }

  @Override
  public VirtualFile getVirtualFile() { return vf; }

  /**
   * The file is its own view provider here, whereas IntelliJ keeps a separate FileViewProvider
   * object for each file.
   */
  @Override
  public FileViewProvider getViewProvider() { return this; }

  @Override
  public Document getDocument() { return FileDocumentManager.getInstance().getDocument(vf); }

  @Override
  public FileType getFileType() { return type; }

  @Override
  public PsiFile getOriginalFile() { return original; }
}
