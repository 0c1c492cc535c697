// Stand-in of the IDE's DefaultFileTypeSpecificInputFilter.
package com.intellij.util.indexing

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile

open class DefaultFileTypeSpecificInputFilter(private vararg val fileTypes: FileType) : FileBasedIndex.InputFilter {
  override fun acceptInput(file: VirtualFile) = fileTypes.any { it.name == file.fileType.name }
}
