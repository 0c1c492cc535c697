// Stand-in of the IDE's VirtualFilePointerManager.
package com.intellij.openapi.vfs.pointers

import com.intellij.openapi.Disposable
import com.intellij.openapi.vfs.*

class VirtualFilePointerManager private constructor() {
  fun create(file: VirtualFile, parent: Disposable?, listener: Any?): VirtualFilePointer = Pointer(file.url, file)

  private class Pointer(private val url: String, private val file: VirtualFile?) : VirtualFilePointer {
    override fun getFile() = VirtualFileManager.getInstance().findFileByUrl(url) ?: file?.takeIf { it.isValid }
    override fun getUrl() = url
    override fun isValid() = getFile() != null
  }

  companion object {
    private val INSTANCE = VirtualFilePointerManager()
    @JvmStatic fun getInstance() = INSTANCE
  }
}
