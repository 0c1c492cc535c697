// Part of the host stand-in: a PsiDirectory over a VirtualFile directory.
package standin.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.PlainTextFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;

import java.util.*;
import java.util.stream.Stream;

final class PsiDirectoryImpl extends Node implements PsiDirectory {
  private final VirtualFile dir;
  private final PsiManager manager;

  PsiDirectoryImpl(VirtualFile dir, PsiManager manager) {
    super(null, 0, 0);
    this.dir = dir;
    this.manager = manager;
  }

  @Override
  public Project getProject() { return manager.getProject(); }

  @Override
  public Language getLanguage() { return PlainTextFileType.INSTANCE.getLanguage(); }

  @Override
  public String getName() { return dir.getName(); }

  @Override
  public VirtualFile getVirtualFile() { return dir; }

  @Override
  public PsiElement getParent() { return manager.findDirectory(dir.getParent()); }

  @Override
  public String getText() { return ""; }

  @Override
  public boolean isValid() { return dir.isValid(); }

  @Override
  public PsiElement[] getChildren() { return Stream.concat(Stream.of(getSubdirectories()), Stream.of(getFiles())).toArray(PsiElement[]::new); }

  @Override
  public PsiFile[] getFiles() {
    return children().stream().map(manager::findFile).filter(Objects::nonNull).toArray(PsiFile[]::new);
  }

  @Override
  public PsiDirectory[] getSubdirectories() {
    return children().stream().map(manager::findDirectory).filter(Objects::nonNull).toArray(PsiDirectory[]::new);
  }

  private List<VirtualFile> children() { return dir.getChildren() == null ? List.of() : List.of(dir.getChildren()); }

  @Override
  public PsiFile findFile(String name) { return manager.findFile(dir.findChild(name)); }
}
