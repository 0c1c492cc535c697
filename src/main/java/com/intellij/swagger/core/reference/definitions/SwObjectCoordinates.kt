/*
 * Models a $ref value split into a location part and an optional definition part, each with its
 * text range in the element, and resolves a location to a file. The subclass of the location item
 * tells a web URL from a local path. The reference providers turn each part into a reference over
 * its range.
 */
package com.intellij.swagger.core.reference.definitions

import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/** A part of a `$ref` value and its range in the element. */
sealed class SwCoordinateItem(val value: String, val range: TextRange) {
  class SwDefinitionItem(value: String, range: TextRange) : SwCoordinateItem(value, range)
  class SwWebUrlItem(value: String, range: TextRange) : SwCoordinateItem(value, range)
  class SwLocalPathItem(value: String, range: TextRange) : SwCoordinateItem(value, range)
}

class SwObjectCoordinates(
  val uriValueItem: SwCoordinateItem,
  val definitionItem: SwCoordinateItem.SwDefinitionItem? = null,
) {
  val uriValue: String? get() = uriValueItem.value

  val definitionCoordinates: String? get() = definitionItem?.value

  fun isLocalPathCoordinates(): Boolean = uriValueItem is SwCoordinateItem.SwLocalPathItem

  fun isWebCoordinates(): Boolean = uriValueItem is SwCoordinateItem.SwWebUrlItem

  /**
   * Empty only when both parts are null or empty.
   */
  fun isEmpty(): Boolean = uriValue.isNullOrEmpty() && definitionCoordinates.isNullOrEmpty()

  /**
   * With no definition part, the $ref names a whole file.
   */
  fun referencesEntireFile(): Boolean = definitionItem == null
}

fun PsiElement.parseObjectCoordinates(): SwObjectCoordinates = parseObjectCoordinates(this)

/** The file that [uri] names relative to this file; this file itself for an empty uri. */
fun PsiFile.findStorageFile(uri: String?): PsiFile? {
  // A null or blank uri points inside this file, so the file itself is returned.
  if (uri.isNullOrBlank()) return this
  // Resolved against the virtual file of originalFile; with no virtual file, or when the path
  // names nothing, the result is null.
  val file = VfsUtil.findRelativeFile(uri, originalFile.virtualFile ?: return null) ?: return null
  // A path that names a directory gives null.
  return if (file.isDirectory) null else manager.findFile(file)
}
