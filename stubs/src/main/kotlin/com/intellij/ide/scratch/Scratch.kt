// Stand-in of the IDE's ScratchRootType and ScratchFileService: files under <system path>/scratches.
package com.intellij.ide.scratch

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files
import java.nio.file.Path

class ScratchFileService {
  enum class Option { create_new_always }
}

class ScratchRootType private constructor() {
  /** A new file; a name in use gets a number: "a.json", then "a_1.json", "a_2.json", ... */
  @Synchronized fun findFile(project: Project?, pathName: String, option: ScratchFileService.Option): VirtualFile {
    var path = Path.of(PathManager.getSystemPath(), "scratches", pathName)
    val name = path.fileName.toString()
    val base = name.substringBeforeLast('.')
    var i = 1
    while (Files.exists(path)) path = path.resolveSibling("${base}_${i++}${name.removePrefix(base)}")
    Files.createDirectories(path.parent)
    Files.createFile(path)
    return VfsUtil.findFile(path, true)!!
  }

  companion object {
    private val instance = ScratchRootType()
    fun getInstance() = instance
  }
}
