/*
 * Deletes one outdated download entry: a directory is pruned recursively but keeps ignored files,
 * and anything else is deleted if present.
 */
package com.intellij.swagger.core

import com.intellij.util.io.isDirectory
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

internal class OutdatedPathDeleter(private val path: Path, private val filesToIgnore: Set<File>) : () -> Any {
  override fun invoke(): Any = path.takeIf(Path::isDirectory)?.let {
    SwDownloadManager.deleteSpecificationDir(path, filesToIgnore)
  } ?: Files.deleteIfExists(path)
}
