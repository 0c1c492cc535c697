// Stand-in of the IDE's VirtualFilePointer.
package com.intellij.openapi.vfs.pointers;

import com.intellij.openapi.vfs.VirtualFile;

public interface VirtualFilePointer {
  VirtualFile getFile();
  String getUrl();
  boolean isValid();
}
