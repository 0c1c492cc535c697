// Stand-in of the IDE's FileDocumentManager: a Document per file, reloaded from it while it has no unsaved change.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile
import standin.psi.DocumentImpl
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

object FileDocumentManager {
  private val documents = ConcurrentHashMap<VirtualFile, DocumentImpl>()

  @JvmStatic
  fun getInstance() = this

  @Synchronized
  fun getDocument(file: VirtualFile?): Document? {
    if (file == null || file.isDirectory || !file.isValid || file.fileType?.isBinary == true) return null
    var document = documents[file]
    if (document != null && (document.savedStamp != document.modificationStamp || document.fileStamp == file.modificationStamp)) return document
    val text = try {
      String(file.contentsToByteArray(), file.charset).replace("\r\n", "\n").replace('\r', '\n')
    }
    catch (e: IOException) {
      return null
    }
    if (document == null) document = DocumentImpl(file, text).also { documents[file] = it } else document.setText(text)
    document.fileStamp = file.modificationStamp
    document.savedStamp = document.modificationStamp
    return document
  }

  fun getFile(document: Document) = (document as? DocumentImpl)?.file
}
