// Stand-in of the IDE's FileContent: the file an indexer reads.
package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

public interface FileContent {
  VirtualFile getFile();

  String getFileName();

  Project getProject();

  PsiFile getPsiFile();

  byte[] getContent();

  CharSequence getContentAsText();
}
