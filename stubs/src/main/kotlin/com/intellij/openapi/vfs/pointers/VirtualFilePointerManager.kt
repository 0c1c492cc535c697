// Stand-in of the IDE's VirtualFilePointer and VirtualFilePointerManager.
package com.intellij.openapi.vfs.pointers

import com.intellij.openapi.Disposable
import com.intellij.openapi.vfs.VirtualFile
import standin.vfs.NioFile

interface VirtualFilePointer {
  val file: VirtualFile?
  val url: String
}

class VirtualFilePointerManager private constructor() {
  /**
   * The parent and listener are ignored, so no change events are ever sent.
   */
  fun create(file: VirtualFile, parent: Disposable?, listener: Any?): VirtualFilePointer = Pointer(file.url, file)

  private class Pointer(override val url: String, private val virtualFile: VirtualFile) : VirtualFilePointer {
    override val file get() = NioFile.findByUrl(url) ?: virtualFile.takeIf { it.isValid }
  }

  companion object {
    fun getInstance() = VirtualFilePointerManager()
  }
}
