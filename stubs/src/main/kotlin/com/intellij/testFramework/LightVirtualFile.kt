// Stand-in of the IDE's LightVirtualFile: a file in memory.
package com.intellij.testFramework

import com.intellij.openapi.fileTypes.*
import com.intellij.openapi.vfs.VirtualFile

class LightVirtualFile(private val myName: String, private val myType: FileType?, private var text: CharSequence) : VirtualFile() {
  private var writable = true
  /**
   * Starts at 0, unlike the IDE's time-counter stamp.
   */
  private var stamp = 0L

  override fun getName() = myName
  override fun getPath() = "/$myName"
  override fun getUrl() = "mock://$path"
  override fun getParent(): VirtualFile? = null
  override fun getChildren(): Array<VirtualFile> = EMPTY_ARRAY
  override fun isDirectory() = false
  /**
   * Never invalid, unlike the IDE's file after markInvalid.
   */
  override fun isValid() = true
  override fun getFileType(): FileType = myType ?: FileTypeManager.getInstance().getFileTypeByFileName(myName)
  override fun contentsToByteArray() = text.toString().toByteArray(charset)
  override fun setBinaryContent(content: ByteArray) {
    text = String(content, charset)
    stamp++
  }
  override fun isWritable() = writable
  override fun setWritable(writable: Boolean) { this.writable = writable }
  override fun getModificationStamp() = stamp
}
