// Stand-in of the IDE's VfsUtilCore.
package com.intellij.openapi.vfs

object VfsUtilCore {
  @JvmStatic fun isAncestor(ancestor: VirtualFile, file: VirtualFile, strict: Boolean) =
    generateSequence(if (strict) file.parent else file) { it.parent }.any { it == ancestor }

  @JvmStatic @JvmOverloads fun getRelativePath(file: VirtualFile, ancestor: VirtualFile, separator: Char = '/'): String? =
    if (!isAncestor(ancestor, file, false)) null
    else generateSequence(file) { it.parent }.takeWhile { it != ancestor }.toList().asReversed().joinToString(separator.toString()) { it.name }

  @JvmStatic fun loadText(file: VirtualFile) = String(file.contentsToByteArray(), file.charset)
}
