/*
 * Reads JSON specification trees for the shared key-path lookups: findByPath unwraps each property
 * to its value, asks that value for the named child property, and repeats, so every step lands on
 * a JsonProperty.
 */
package com.intellij.swagger.core.traverser.impl

import com.intellij.json.psi.JsonArray
import com.intellij.json.psi.JsonFile
import com.intellij.json.psi.JsonObject
import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonValue
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.parents
import com.intellij.swagger.core.traverser.SpecificationTraverser

class JsonSpecificationTraverser : SpecificationTraverser() {
  /**
   * Nodes that are not properties, null included, pass through unchanged.
   */
  override fun getValueIfKeyValue(node: PsiElement?): PsiElement? = (node as? JsonProperty)?.value ?: node

  /**
   * Only a JSON object has named children; with duplicate keys the first property wins, and
   * anything else gives null.
   */
  override fun getChildValueByKeyName(node: PsiElement?, name: String): PsiElement? =
    (node as? JsonObject)?.children?.firstOrNull { it is JsonProperty && it.name == name }

  /**
   * Objects yield their properties, arrays their items; a property is traversed as its value.
   */
  override fun getValuesAsSequenceFrom(node: PsiElement?): Sequence<PsiElement> = when (node) {
    is JsonObject -> node.children.asSequence().filter { it is JsonProperty }
    is JsonArray -> node.children.asSequence().filter { it is JsonValue }
    is JsonProperty -> getValuesAsSequenceFrom(node.value)
    is JsonValue -> sequenceOf(node)
    else -> emptySequence()
  }

  override fun getTopLevelValueOf(psiFile: PsiFile?): PsiElement? =
    (psiFile as? JsonFile)?.children?.firstOrNull { it is JsonValue }

  /** Property names from the root, array indices left out, like the YAML form. */
  override fun getFullElementPath(node: PsiElement?): String? {
    if (node == null || node.containingFile !is JsonFile) return null
    // parents(true) runs innermost first, hence the reversal; for the get value in
    // {"paths":{"/a":{"get":{}}}} the names paths, /a and get join to paths//a/get.
    return node.parents(true).filterIsInstance<JsonProperty>().map { it.name }.toList().asReversed().joinToString("/")
  }

  override fun getParent(node: PsiElement?): PsiElement? = node?.parent
}
