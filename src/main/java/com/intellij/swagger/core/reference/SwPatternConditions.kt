/*
 * Shared predicates that place an element in a JSON or YAML specification by the keys above it.
 * keyPath collects the names of enclosing properties or key-values, from the root down. isKey,
 * isValue and isArrayItem give the element's role, and each is… predicate joins a role to a
 * pattern on keyPath. createCondition and condition wrap these predicates as named
 * PatternConditions for the JSON and YAML pattern files.
 */
package com.intellij.swagger.core.reference

import com.intellij.json.psi.JsonArray
import com.intellij.json.psi.JsonProperty
import com.intellij.patterns.PatternCondition
import com.intellij.psi.PsiElement
import com.intellij.psi.util.parents
import com.intellij.swagger.core.model.specification.scalarValue
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLSequenceItem

/**
 * The debug name appears in pattern descriptions; the context is passed so that a condition can
 * leave results for a reference provider.
 */
fun createCondition(debugName: String, condition: (PsiElement, ProcessingContext?) -> Boolean): PatternCondition<PsiElement> =
  object : PatternCondition<PsiElement>(debugName) {
    override fun accepts(element: PsiElement, context: ProcessingContext): Boolean = condition(element, context)
  }

/**
 * For predicates that ignore the context.
 */
internal fun condition(debugName: String, predicate: (PsiElement) -> Boolean): PatternCondition<PsiElement> =
  createCondition(debugName) { element, _ -> predicate(element) }

/** The keys of the key-values (properties) from the document root down to the element. */
internal val PsiElement.keyPath: List<String>
  get() = parents(true).mapNotNull { (it as? YAMLKeyValue)?.keyText ?: (it as? JsonProperty)?.name }.toList().asReversed()

/** A YAML key-value, or the name of a JSON property. */
internal val PsiElement.isKey: Boolean get() = this is YAMLKeyValue || (parent as? JsonProperty)?.nameElement == this

/**
 * True only for the value of a key-value or property, not for its key or for an array item.
 */
internal val PsiElement.isValue: Boolean
  get() = parent.let { it is YAMLKeyValue && it.value == this || it is JsonProperty && it.value == this }

/**
 * The element must be the content itself: a direct child of a JSON array or of a YAML sequence
 * item.
 */
internal val PsiElement.isArrayItem: Boolean get() = parent is JsonArray || parent is YAMLSequenceItem

/** The value of the sibling key [name] of the key-value whose value this element is. */
internal fun PsiElement.siblingValue(name: String): String? =
  parent?.parent?.children?.firstOrNull { it is YAMLKeyValue && it.keyText == name || it is JsonProperty && it.name == name }?.scalarValue()

/**
 * The key /pets under paths has keyPath [paths, /pets], of size 2; a deeper key such as get below
 * it fails.
 */
internal fun isPathKey(e: PsiElement) = e.isKey && e.keyPath.let { it.size == 2 && it[0] == "paths" }
/**
 * Only a root-level key matches: host under info has keyPath [info, host] and fails.
 */
internal fun isRootValue(e: PsiElement, key: String) = e.isValue && e.keyPath == listOf(key)
/**
 * For example, the value of name: limit with a sibling in: query matches location query.
 */
internal fun isParameterName(e: PsiElement, location: String) = e.isValue && e.keyPath.lastOrNull() == "name" && e.siblingValue("in") == location
internal fun isServerUrl(e: PsiElement) = e.isValue && e.keyPath.takeLast(2) == listOf("servers", "url")
/**
 * A variable's key has a keyPath ending in servers, variables and its own name; array items add no
 * key, so servers may be a list.
 */
internal fun isServerVariable(e: PsiElement) = e.isKey && e.keyPath.dropLast(1).takeLast(2) == listOf("servers", "variables")
internal fun isLicenseUrlValue(e: PsiElement) = e.isValue && e.keyPath == listOf("info", "license", "url")
/**
 * A key directly under content, for example application/json.
 */
internal fun isMimeTypeKey(e: PsiElement) = e.isKey && e.keyPath.dropLast(1).lastOrNull() == "content"
/**
 * Either an item of a produces or consumes array, or the value of a contentType key; && binds
 * tighter than ||.
 */
internal fun isMimeTypeValue(e: PsiElement) =
  e.isArrayItem && e.keyPath.lastOrNull().let { it == "produces" || it == "consumes" } || e.isValue && e.keyPath.lastOrNull() == "contentType"
/**
 * Array items add no key, so an item's keyPath ends at required.
 */
internal fun isRequiredItem(e: PsiElement) = e.isArrayItem && e.keyPath.lastOrNull() == "required"
internal fun isReferenceValue(e: PsiElement) = e.isValue && e.keyPath.lastOrNull() == "\$ref"
