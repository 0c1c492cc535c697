// Stand-in of the IDE's file types: YAML by .yaml/.yml, JSON by .json, plain text otherwise.
package com.intellij.openapi.fileTypes

import com.intellij.json.JsonFileType
import com.intellij.lang.Language
import org.jetbrains.yaml.YAMLFileType

abstract class LanguageFileType protected constructor(private val language: Language) : FileType {
  override fun getLanguage() = language
}

object PlainTextFileType : LanguageFileType(object : Language("TEXT") {}) {
  override fun getName() = "PLAIN_TEXT"

  override fun getDefaultExtension() = "txt"
}

object FileTypeManager {
  fun getInstance() = this

  /**
   * Unregistered names give plain text here, whereas the IDE gives its unknown file type.
   */
  fun getFileTypeByFileName(name: String) = when (name.substringAfterLast('.', "").lowercase()) {
    "yaml", "yml" -> YAMLFileType
    "json" -> JsonFileType
    else -> PlainTextFileType
  }

  fun findFileTypeByLanguage(language: Language) = listOf(YAMLFileType, JsonFileType, PlainTextFileType).firstOrNull { it.language == language }
}
