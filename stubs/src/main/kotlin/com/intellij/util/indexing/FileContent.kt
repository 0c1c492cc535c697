// Stand-in of the IDE's FileContent.
package com.intellij.util.indexing

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile

interface FileContent {
  val file: VirtualFile
  val project: Project
  val psiFile: PsiFile
  val contentAsText: CharSequence
}
