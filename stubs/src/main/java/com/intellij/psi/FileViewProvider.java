// Stand-in of the IDE's FileViewProvider.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileViewProvider {
  VirtualFile getVirtualFile();

  Document getDocument();

  PsiManager getManager();
}
