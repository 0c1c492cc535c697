// Stand-in of the IDE's ContentEntry: a content root with its source folders.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public interface ContentEntry {
  VirtualFile getFile();

  SourceFolder[] getSourceFolders();

  <P> SourceFolder addSourceFolder(VirtualFile file, JpsModuleSourceRootType<P> type, P properties);
}
