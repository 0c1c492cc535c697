/*
 * Records a $ref value under its target's bare file name, and only for local-path references with
 * a non-blank URI.
 */
package com.intellij.swagger.core.index

import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.swagger.core.reference.definitions.parseObjectCoordinates
import com.intellij.util.PathUtil

internal fun parseAndStoreReferenceData(
  elementWithReference: PsiElement,
  referencesStorage: MutableMap<String, MutableList<SwReferenceData>>,
) {
  val coordinates = elementWithReference.parseObjectCoordinates()
  val targetFileRelativePath = coordinates.uriValue
  val referencesEntireFile = coordinates.referencesEntireFile()
  if (coordinates.isLocalPathCoordinates() && !targetFileRelativePath.isNullOrBlank()) {
    // For example, ../models/pet.yaml is stored under pet.yaml, which is the key
    // findReferencesToCurrentFile searches by.
    val targetFileName = PathUtil.getFileName(targetFileRelativePath)
    referencesStorage
      .getOrPut(targetFileName) { ArrayList() }
      .add(SwReferenceData(targetFileRelativePath, elementWithReference.textOffset, referencesEntireFile))
  }
}

internal fun String.hasReferenceMarker(): Boolean {
  // Quotes are stripped first, so the quoted and unquoted key both match.
  return StringUtil.unquoteString(this) == "\$ref"
}
