// Stand-in of the IDE's DefaultFileTypeSpecificInputFilter: accepts the files of the given types.
package com.intellij.util.indexing

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile

open class DefaultFileTypeSpecificInputFilter(private vararg val fileTypes: FileType) : FileBasedIndex.InputFilter {
  override fun acceptInput(file: VirtualFile) = fileTypes.any { it.name == file.fileType.name }
}
