// Stand-in of the IDE's JsonLikePsiWalker: an element's position, the keys and indices from its document's top value.
package com.jetbrains.jsonSchema.extension

import com.intellij.json.psi.*
import com.intellij.psi.*
import com.intellij.psi.util.parents
import com.jetbrains.jsonSchema.impl.*
import org.jetbrains.yaml.psi.*

object JsonLikePsiWalker {
  fun getWalker(element: PsiElement, schema: JsonSchemaObject?) = if (element.containingFile.let { it is YAMLFile || it is JsonFile }) this else null

  /** The nearest value or key-value (property) at or above the element. */
  fun findElementToCheck(element: PsiElement) =
    element.parents(true).takeWhile { it !is PsiFile }.firstOrNull { it is YAMLValue || it is YAMLKeyValue || it is JsonValue || it is JsonProperty }

  /** A key-value (property) stands for its value; without forceLastTransition, its own name is left out. */
  fun findPosition(element: PsiElement, forceLastTransition: Boolean): JsonPointerPosition? {
    val position = JsonPointerPosition()
    var e = when (element) {
      is YAMLFile -> element.documents.firstOrNull()?.topLevelValue
      is JsonFile -> element.topLevelValue
      else -> element
    }
    while (e != null && e !is PsiFile && e !is YAMLDocument) {
      val parent = e.parent
      val named = forceLastTransition || e !== element
      if (e is YAMLKeyValue && named) position.addPrecedingStep(e.keyText, e.value)
      if (e is JsonProperty && named) position.addPrecedingStep(e.name, e.value)
      if (e is YAMLSequenceItem) position.addPrecedingStep((parent as YAMLSequence).items.indexOf(e), e.value)
      if (e is JsonValue && parent is JsonArray) position.addPrecedingStep(parent.children.indexOf(e), e)
      if (parent is YAMLDocument || parent is JsonFile) position.root = e
      e = parent
    }
    return position
  }
}
