// Part of the host stand-in: the Document of one file, its text in memory (line separators are "\n").
package standin.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile

class DocumentImpl(val file: VirtualFile, private var text: String) : UserDataHolderBase(), Document {
  private var stamp = 0L
  var savedStamp = 0L
  var fileStamp = 0L

  override fun getText() = text

  /**
   * No write-access check and no change events here, unlike the platform's Document, which demands
   * write access and notifies listeners.
   */
  @Synchronized
  override fun setText(text: CharSequence) {
    this.text = text.toString()
    stamp++
  }

  override fun replaceString(startOffset: Int, endOffset: Int, s: CharSequence) = setText(text.substring(0, startOffset) + s + text.substring(endOffset))

  override fun getModificationStamp() = stamp

  override fun getLineNumber(offset: Int) = (0 until minOf(offset, text.length)).count { text[it] == '\n' }

  override fun getLineStartOffset(line: Int): Int {
    var offset = 0
    repeat(line) { offset = text.indexOf('\n', offset) + 1 }
    return offset
  }

  override fun getLineEndOffset(line: Int) = text.indexOf('\n', getLineStartOffset(line)).let { if (it < 0) text.length else it }

  override fun getLineCount() = getLineNumber(text.length) + 1

  override fun isWritable() = file.isWritable
}
