// Stand-in of the IDE's VfsUtil, VfsUtilCore and PersistentFSConstants (-Didea.max.intellisense.filesize, in KB).
package com.intellij.openapi.vfs

import standin.vfs.NioFile
import java.net.*
import java.nio.file.Path

object VfsUtil {
  fun saveText(file: VirtualFile, text: String) = file.setBinaryContent(text.toByteArray(file.charset))

  @JvmStatic fun findFile(path: Path, refresh: Boolean): VirtualFile? = NioFile.find(path.toString())

  /** By URL, absolute path, or path relative to the base folder (or a base file's folder). */
  fun findRelativeFile(uri: String, base: VirtualFile?): VirtualFile? {
    if ("://" in uri) return NioFile.findByUrl(uri)
    val dir = if (base?.isDirectory == false) base.parent else base
    return if (dir == null || uri.startsWith("/")) NioFile.find(uri) else dir.findFileByRelativePath(uri)
  }

  /** A "file:" or "jar:file:...!/entry" URL, as class loaders give. */
  fun findFileByURL(url: URL): VirtualFile? = when (url.protocol) {
    "jar" -> url.path.split("!/", limit = 2).let { NioFile.jarEntry(Path.of(URI(it[0])), "/" + it[1]) }
    "file" -> NioFile.find(Path.of(url.toURI()).toString())
    else -> null
  }
}

object VfsUtilCore {
  fun isAncestor(ancestor: VirtualFile, file: VirtualFile, strict: Boolean) =
    generateSequence(if (strict) file.parent else file) { it.parent }.any { it == ancestor }
}

object PersistentFSConstants {
  fun getMaxIntellisenseFileSize() = Integer.getInteger("idea.max.intellisense.filesize", 2500) * 1024
}
