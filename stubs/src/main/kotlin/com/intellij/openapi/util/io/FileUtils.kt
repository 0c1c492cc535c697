// Stand-in of the IDE's FileUtilRt, FileUtil, NioPathUtil and String.toNioPath().
package com.intellij.openapi.util.io

import java.nio.file.Path

object FileUtilRt {
  fun getExtension(fileName: String) = fileName.substringAfterLast('.', "")

  fun getNameWithoutExtension(name: String) = name.substringBeforeLast('.')
}

object FileUtil {
  fun getNameWithoutExtension(name: String) = FileUtilRt.getNameWithoutExtension(name)

  fun sanitizeFileName(name: String) = name.map { if (it < '\u0080' && (it.isLetterOrDigit() || it in ".-_")) it else '_' }.joinToString("")
}

object NioPathUtil {
  fun toNioPath(path: String): Path = Path.of(path)
}

fun String.toNioPath(): Path = Path.of(this)
