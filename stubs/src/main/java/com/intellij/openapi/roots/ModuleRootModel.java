// Stand-in of the IDE's ModuleRootModel: the content and source roots of a module.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

public interface ModuleRootModel {
  Module getModule();

  ContentEntry[] getContentEntries();

  VirtualFile[] getContentRoots();

  VirtualFile[] getSourceRoots();
}
