// Stand-in of the IDE's ScratchRootType: files under <system path>/scratches.
package com.intellij.ide.scratch;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.*;
import java.io.IOException;
import java.nio.file.*;
public final class ScratchRootType {
  private static final ScratchRootType ourInstance = new ScratchRootType();
  public static ScratchRootType getInstance() { return ourInstance; }
  /** With create_new_always an existing name gets a number: "a.json", then "a_1.json", "a_2.json", ... */
  public synchronized VirtualFile findFile(Project project, String pathName, ScratchFileService.Option option) throws IOException {
    Path root = Path.of(PathManager.getSystemPath(), "scratches");
    Path path = root.resolve(pathName);
    if (option == ScratchFileService.Option.create_new_always) {
      String name = path.getFileName().toString();
      int dot = name.lastIndexOf('.');
      String base = dot < 0 ? name : name.substring(0, dot), ext = dot < 0 ? "" : name.substring(dot);
      for (int i = 1; Files.exists(path); i++) path = path.resolveSibling(base + "_" + i + ext);
    }
    if (Files.notExists(path)) {
      if (option == ScratchFileService.Option.existing_only) return null;
      Files.createDirectories(path.getParent());
      Files.createFile(path);
    }
    return VfsUtil.findFile(path, true);
  }
}
