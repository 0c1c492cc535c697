/*
 * Maps a file type to the traverser that reads its tree; the two traversers are created once and
 * shared by all callers.
 */
package com.intellij.swagger.core.traverser

import com.intellij.json.JsonFileType
import com.intellij.openapi.fileTypes.FileType
import com.intellij.swagger.core.traverser.impl.JsonSpecificationTraverser
import com.intellij.swagger.core.traverser.impl.YamlSpecificationTraverser
import org.jetbrains.yaml.YAMLFileType

object SpecificationTraverserFactory {
  private val yaml = YamlSpecificationTraverser()
  private val json = JsonSpecificationTraverser()

  /**
   * File types that are neither YAML nor JSON give null.
   */
  fun getTraverserFor(fileType: FileType): SpecificationTraverser? = when (fileType) {
    is YAMLFileType -> yaml
    is JsonFileType -> json
    else -> null
  }
}
