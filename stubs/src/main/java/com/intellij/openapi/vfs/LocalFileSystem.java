// Stand-in of the IDE's LocalFileSystem: existing local files and jar entries ("x.jar!/entry") by path.
package com.intellij.openapi.vfs;

import standin.vfs.NioFile;

import java.io.File;
import java.nio.file.Path;

public class LocalFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static LocalFileSystem getInstance() { return INSTANCE; }

  public VirtualFile findFileByPath(String path) { return NioFile.find(path); }

  public VirtualFile refreshAndFindFileByPath(String path) { return NioFile.find(path); }

  public VirtualFile findFileByIoFile(File file) { return NioFile.find(file.getPath()); }

  public VirtualFile refreshAndFindFileByNioFile(Path path) { return NioFile.find(path.toString()); }
}
