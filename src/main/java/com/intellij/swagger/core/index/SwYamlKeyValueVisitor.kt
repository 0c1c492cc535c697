/*
 * Walks a YAML PSI tree and hands the value of each key-value keyed $ref, quoted or not, to
 * parseAndStoreReferenceData for the shared map.
 */
package com.intellij.swagger.core.index

import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YamlRecursivePsiElementVisitor

internal class SwYamlKeyValueVisitor(
  private val referencesStorage: MutableMap<String, MutableList<SwReferenceData>>,
) : YamlRecursivePsiElementVisitor() {

  override fun visitKeyValue(keyValue: YAMLKeyValue) {
    val valueNullable = keyValue.value
    if (valueNullable != null) {
      val key = keyValue.keyText
      if (key.hasReferenceMarker()) {
        parseAndStoreReferenceData(valueNullable, referencesStorage)
      }
    }
    // Keeps recursing into nested key-values.
    super.visitKeyValue(keyValue)
  }
}
