package com.intellij.swagger.core.model.specification

import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonStringLiteral
import com.intellij.psi.PsiElement
import com.intellij.swagger.core.model.api.SwLeafElement
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * The name ([readValueName] false) or the text value ([readValueName] true) of a key-value, property or scalar.
 */
class SwStringLeafElement private constructor(
  override val value: String,
  override val sourcePsi: PsiElement?,
) : SwLeafElement<String> {

  constructor(element: PsiElement, readValueName: Boolean) : this(
    (if (readValueName) element.scalarValue() else element.keyName()).orEmpty(),
    if (readValueName) element.valueElement() else element
  )

  override fun toString(): String = value

  companion object {
    val EMPTY: SwLeafElement<String> = SwStringLeafElement("", null)

    internal fun create(value: String, node: PsiElement?): SwLeafElement<String> = SwStringLeafElement(value, node)
  }
}

fun wrapToLeafElement(value: String, node: PsiElement): SwLeafElement<String> = SwStringLeafElement.create(value, node)

/** The text of a scalar, or of the scalar value of a key-value or property. */
fun PsiElement.scalarValue(): String? = when (this) {
  is YAMLScalar -> textValue
  is JsonStringLiteral -> value
  is YAMLKeyValue -> value?.scalarValue()
  is JsonProperty -> value?.scalarValue()
  else -> null
}

fun PsiElement.keyName(): String? = when (this) {
  is YAMLKeyValue -> keyText
  is JsonProperty -> name
  else -> scalarValue()
}

fun PsiElement.valueElement(): PsiElement? = when (this) {
  is YAMLKeyValue -> value
  is JsonProperty -> value
  else -> this
}

/** The key-value or property that this element is, names, or is the value of. */
fun PsiElement.keyedElement(): PsiElement? = when {
  this is YAMLKeyValue || this is JsonProperty -> this
  parent is YAMLKeyValue || parent is JsonProperty -> parent
  else -> null
}
