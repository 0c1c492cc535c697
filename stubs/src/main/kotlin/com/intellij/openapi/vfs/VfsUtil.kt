// Stand-in of the IDE's VfsUtil.
package com.intellij.openapi.vfs

import standin.vfs.NioFile
import java.io.File
import java.net.*
import java.nio.file.Path

object VfsUtil {
  @JvmStatic fun saveText(file: VirtualFile, text: String) = file.setBinaryContent(text.toByteArray(file.charset))

  @JvmStatic fun findFile(path: Path, refresh: Boolean): VirtualFile? = NioFile.find(path.toString())

  @JvmStatic fun findFileByIoFile(file: File, refresh: Boolean): VirtualFile? = NioFile.find(file.path)

  /** By URL, absolute path, or path relative to the base folder (or a base file's folder). */
  @JvmStatic fun findRelativeFile(uri: String, base: VirtualFile?): VirtualFile? {
    if ("://" in uri) return VirtualFileManager.getInstance().findFileByUrl(uri)
    val dir = if (base?.isDirectory == false) base.parent else base
    return if (dir == null || uri.startsWith("/")) NioFile.find(uri) else dir.findFileByRelativePath(uri)
  }

  /** A "file:" or "jar:file:...!/entry" URL, as class loaders give. */
  @JvmStatic fun findFileByURL(url: URL): VirtualFile? = when (url.protocol) {
    "jar" -> url.path.split("!/", limit = 2).let { NioFile.jarEntry(Path.of(URI(it[0])), "/" + it[1]) }
    "file" -> NioFile.find(Path.of(url.toURI()).toString())
    else -> null
  }

  @JvmStatic fun loadText(file: VirtualFile) = VfsUtilCore.loadText(file)
}
