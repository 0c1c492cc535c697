// Stand-in of the IDE's SourceFolder: a source root of a content entry, with its type and properties.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public interface SourceFolder {
  VirtualFile getFile();

  JpsModuleSourceRootType<?> getRootType();

  Object getProperties();
}
