// Stand-in of the IDE's FileUtilRt, FileUtil, NioPathUtil and String.toNioPath().
package com.intellij.openapi.util.io

import java.nio.file.Path

object FileUtilRt {
  /** The text after the last dot of the name, or "" when it has none. */
  @JvmStatic fun getExtension(fileName: String) = fileName.substringAfterLast('.', "")

  @JvmStatic fun getNameWithoutExtension(name: String) = name.substringBeforeLast('.')
}

object FileUtil {
  @JvmStatic fun getNameWithoutExtension(name: String) = FileUtilRt.getNameWithoutExtension(name)

  /** Keeps ASCII letters, digits, '.', '-' and '_'; every other character becomes '_'. */
  @JvmStatic fun sanitizeFileName(name: String) = name.map { if (it < '\u0080' && (it.isLetterOrDigit() || it in ".-_")) it else '_' }.joinToString("")
}

object NioPathUtil {
  @JvmStatic fun toNioPath(path: String): Path = Path.of(path)
}

fun String.toNioPath(): Path = Path.of(this)
