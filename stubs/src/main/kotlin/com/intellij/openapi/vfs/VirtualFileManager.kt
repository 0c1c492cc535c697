// Stand-in of the IDE's VirtualFileManager.
package com.intellij.openapi.vfs

import standin.vfs.NioFile

class VirtualFileManager private constructor() {
  fun findFileByUrl(url: String): VirtualFile? =
    if (url.startsWith("file://") || url.startsWith("jar://")) NioFile.find(url.substringAfter("://")) else null

  companion object {
    private val INSTANCE = VirtualFileManager()
    @JvmStatic fun getInstance() = INSTANCE
  }
}
