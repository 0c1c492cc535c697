package com.intellij.swagger.core.ui

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.SwSpecificationType

data class SpecificationData(
  val specificationType: SwSpecificationType,
  val definitionsToHide: Collection<String>,
  val specificationText: String
)

/**
 * A referenced object: [targetPath] inside [targetFile], empty for the whole file.
 */
data class ReferenceData(val targetFile: VirtualFile, val targetPath: String)

/**
 * The unique name under which a referenced object is inlined.
 */
class NameMapping(targetPath: String, targetPathParts: List<String>, originalObjectOrFileName: String, suggestedName: String) {
  val uniqueName: String = suggestedName
  val originalPath: String = targetPath
  val originalPathSegments: List<String> = targetPathParts
  val originalName: String = originalObjectOrFileName
}
