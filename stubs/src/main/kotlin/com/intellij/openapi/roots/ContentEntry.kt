// Stand-in of the IDE's ContentEntry.
package com.intellij.openapi.roots

import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.jps.model.module.JpsModuleSourceRootType

interface ContentEntry {
  val file: VirtualFile?
  val sourceFolders: Array<SourceFolder>
  fun <P> addSourceFolder(file: VirtualFile, type: JpsModuleSourceRootType<P>, properties: P): SourceFolder
}
