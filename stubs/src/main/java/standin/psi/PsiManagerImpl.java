// Part of the host stand-in: the PsiManager of a project. A file's PSI is parsed from its document by the file's type,
// kept, and re-parsed in place when the document's text has changed.
package standin.psi;

import com.intellij.json.JsonFileType;
import com.intellij.json.psi.JsonFile;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileTypes.*;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import org.jetbrains.yaml.YAMLFileType;
import org.jetbrains.yaml.psi.YAMLFile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PsiManagerImpl extends PsiManager {
  private final Project project;
  private final Map<VirtualFile, FileNode> files = new ConcurrentHashMap<>();
  private final Map<VirtualFile, PsiDirectory> directories = new ConcurrentHashMap<>();

  public PsiManagerImpl(Project project) { this.project = project; }

  public static final java.util.concurrent.atomic.AtomicLong MODIFICATIONS = new java.util.concurrent.atomic.AtomicLong();

  @Override
  public Project getProject() { return project; }

  @Override
  public synchronized PsiFile findFile(VirtualFile file) {
    if (file == null || file.isDirectory() || !file.isValid()) return null;
    Document document = FileDocumentManager.getInstance().getDocument(file);
    if (document == null) return null;
    FileNode psi = files.computeIfAbsent(file, this::create);
    if (psi.stamp != document.getModificationStamp()) {
      psi.reparse(document);
      MODIFICATIONS.incrementAndGet();
    }
    return psi;
  }

  private FileNode create(VirtualFile file) {
    FileType type = file.getFileType();
    if (type == null || type == PlainTextFileType.INSTANCE) type = FileTypeManager.getInstance().getFileTypeByFileName(file.getName());
    if (type == YAMLFileType.YML) return new YAMLFile(file, this);
    if (type == JsonFileType.INSTANCE) return new JsonFile(file, this);
    return new FileNode(file, this, PlainTextFileType.INSTANCE);
  }

  @Override
  public PsiDirectory findDirectory(VirtualFile file) {
    return file == null || !file.isDirectory() ? null : directories.computeIfAbsent(file, f -> new PsiDirectoryImpl(f, this));
  }
}
