// Stand-in of the IDE's LocalFileSystem.
package com.intellij.openapi.vfs

import standin.vfs.NioFile
import java.io.File

class LocalFileSystem private constructor() {
  fun findFileByPath(path: String): VirtualFile? = NioFile.find(path)
  fun refreshAndFindFileByPath(path: String) = findFileByPath(path)
  fun findFileByIoFile(file: File) = findFileByPath(file.path)

  companion object {
    private val INSTANCE = LocalFileSystem()
    @JvmStatic fun getInstance() = INSTANCE
  }
}
