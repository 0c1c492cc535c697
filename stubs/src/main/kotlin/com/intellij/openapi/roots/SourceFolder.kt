// Stand-in of the IDE's SourceFolder.
package com.intellij.openapi.roots

import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.jps.model.module.JpsModuleSourceRootType

interface SourceFolder {
  val file: VirtualFile
  val rootType: JpsModuleSourceRootType<*>
  val properties: Any?
}
