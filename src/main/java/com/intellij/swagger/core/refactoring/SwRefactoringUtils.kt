package com.intellij.swagger.core.refactoring

import com.intellij.json.psi.JsonProperty
import com.intellij.psi.PsiElement
import org.jetbrains.yaml.psi.YAMLKeyValue

/** The leading whitespace of the element's line. */
fun PsiElement?.getIndent(): String {
  val text = this?.containingFile?.text ?: return ""
  val lineStart = text.lastIndexOf('\n', textRange.startOffset - 1) + 1
  return text.substring(lineStart).takeWhile { it == ' ' || it == '\t' }
}

/**
 * The element that carries the references of [element]: the name of a JSON property, a YAML key-value with a key,
 * or the element itself.
 */
fun substituteReferenceHolder(element: PsiElement): PsiElement? = when (element) {
  is JsonProperty -> element.nameElement
  is YAMLKeyValue -> element.takeIf { it.key != null }
  else -> element
}
