// Stand-in of the IDE's ModuleRootModel.
package com.intellij.openapi.roots

import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile

interface ModuleRootModel {
  val module: Module
  val contentEntries: Array<ContentEntry>
  val contentRoots: Array<VirtualFile>
  val sourceRoots: Array<VirtualFile>
}
