// Stand-in of the YAML plug-in's YAMLLanguage, YAMLFileType and YAMLUtil.
package org.jetbrains.yaml

import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.psi.util.parents
import org.jetbrains.yaml.psi.*

class YAMLLanguage private constructor() : Language("yaml") {
  companion object {
    val INSTANCE = YAMLLanguage()
  }
}

object YAMLFileType : LanguageFileType(YAMLLanguage.INSTANCE) {
  override fun getName() = "YAML"

  override fun getDefaultExtension() = "yml"
}

object YAMLUtil {
  /** The keys from the document down to the element; an item index follows its sequence's key, as in "items[0]". */
  fun getConfigFullNameParts(element: YAMLPsiElement): List<String> {
    val parts = ArrayDeque<String>()
    var suffix = ""
    for (e in element.parents(true).takeWhile { it !is YAMLDocument }) {
      if (e is YAMLKeyValue) {
        parts.addFirst(e.keyText + suffix)
        suffix = ""
      }
      else if (e is YAMLSequenceItem) suffix = "[${(e.parent as YAMLSequence).items.indexOf(e)}]$suffix"
    }
    if (suffix.isNotEmpty()) parts.addFirst(suffix)
    return parts
  }
}
