/*
 * Walks a JSON PSI tree and hands the value of each property keyed $ref, quoted or not, to
 * parseAndStoreReferenceData for the shared map.
 */
package com.intellij.swagger.core.index

import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.impl.JsonRecursiveElementVisitor

internal class SwJsonPropertyVisitor(
  private val referencesStorage: MutableMap<String, MutableList<SwReferenceData>>,
) : JsonRecursiveElementVisitor() {

  override fun visitProperty(property: JsonProperty) {
    val valueNullable = property.value
    if (valueNullable != null) {
      val key = property.name
      if (key.hasReferenceMarker()) {
        parseAndStoreReferenceData(valueNullable, referencesStorage)
      }
    }
    // Keeps recursing into nested properties.
    super.visitProperty(property)
  }
}
