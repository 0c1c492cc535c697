// Stand-in of the IDE's JsonFileType, of the language JSON.
package com.intellij.json

import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.LanguageFileType

object JsonFileType : LanguageFileType(object : Language("JSON") {}) {
  override fun getName() = "JSON"

  override fun getDefaultExtension() = "json"
}
