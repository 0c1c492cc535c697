package com.intellij.swagger.core.diff.model

import com.intellij.swagger.core.diff.SwDiffResult
import com.intellij.swagger.core.diff.SwModificationType
import com.intellij.swagger.core.diff.SwModificationType.*
import com.intellij.swagger.core.diff.calculateDiffBetween
import com.intellij.swagger.core.model.api.SwMetaHolder
import com.intellij.swagger.core.model.specification.SwElement
import com.intellij.swagger.core.model.specification.SwPathsProvider
import com.intellij.swagger.core.model.specification.SwSpecificationFile
import com.intellij.swagger.core.model.specification.definitionsPath
import com.intellij.swagger.core.providers.resolve.HTTP_METHODS

/**
 * One element in two versions.
 */
abstract class SwModifiedElement<T>(val original: T, val modified: T) {
  abstract val modificationType: SwModificationType
}

/**
 * An element kept in both versions, with its parts one level down compared by key (parameters by name): a removed
 * part breaks clients, a created one does not unless it is required; an element that became required breaks
 * clients, one that became deprecated is a deprecation, and any other change of its text may break them.
 */
open class SwModifiedModelElement<T : SwMetaHolder>(original: T, modified: T, private val level: Int) :
  SwModifiedElement<T>(original, modified) {

  val parts: Map<String, SwDiffResult<SwElement>> by lazy {
    partsOf(level).mapValues { (kind, expand) ->
      val partsLevel = if (kind == "definition") WHOLE else level + 1
      calculateDiffBetween(expand(original), expand(modified), ::identify) { a, b -> SwModifiedModelElement(a, b, partsLevel) }
    }
  }

  override val modificationType: SwModificationType by lazy {
    val changes = parts.values.flatMap { diff ->
      diff.preservedItems.map { it.modificationType } + diff.removedItems.map { BACKWARD_INCOMPATIBLE } +
      diff.createdItems.map { if (it.flag("required")) BACKWARD_INCOMPATIBLE else BACKWARD_COMPATIBLE }
    } + listOfNotNull(BACKWARD_INCOMPATIBLE.takeIf { !original.flag("required") && modified.flag("required") },
                      DEPRECATION.takeIf { !original.flag("deprecated") && modified.flag("deprecated") })
    changes.filter { it.hasNotableChanges() }.maxByOrNull { it.weight }
    ?: if (original.sourcePsi?.text == modified.sourcePsi?.text) NO_CHANGES else CONDITIONAL_BACKWARD_INCOMPATIBLE
  }
}

class SwModifiedSpecification(original: SwSpecificationFile, modified: SwSpecificationFile) :
  SwModifiedModelElement<SwSpecificationFile>(original, modified, 0)

/** The level of an element compared as a whole, such as a definition: it has no parts. */
private const val WHOLE = -1

/** The keys of a path or channel item that are operations. */
private val OPERATION_KEYS = HTTP_METHODS + "publish" + "subscribe"

private fun partsOf(level: Int): Map<String, SwMetaHolder.() -> List<SwElement>> = when (level) {
  0 -> mapOf("endpoint" to { findAndExpand({ PATHS }).map(::SwElement) },
             "definition" to { getPathsProvider()?.let { findAndExpand(*it.definitionsPath) }.orEmpty().map(::SwElement) })
  1 -> mapOf("operation" to { findAndExpand(*emptyArray<String>()).map(::SwElement).filter { it.key.value in OPERATION_KEYS } })
  2 -> mapOf("parameter" to { findAndExpand({ PARAMETERS }).map(::SwElement) }, "response" to { findAndExpand({ RESPONSES }).map(::SwElement) })
  else -> emptyMap()
}

private fun SwMetaHolder.text(name: String) = findAndGetText(true, arrayOf<SwPathsProvider.() -> String>({ name })).value

private fun SwMetaHolder.flag(name: String) = text(name) == "true"

private fun identify(element: SwElement) = element.key.value.ifEmpty { element.text("name") }

/** Markdown lines of the created, removed and changed parts, nested as in the specification. */
fun SwModifiedModelElement<*>.report(indent: String = ""): String = parts.entries.joinToString("") { (kind, diff) ->
  diff.createdItems.joinToString("") { "$indent- $kind `${identify(it)}`: created\n" } +
  diff.removedItems.joinToString("") { "$indent- $kind `${identify(it)}`: removed\n" } +
  diff.preservedItems.filterIsInstance<SwModifiedModelElement<SwElement>>().filter { it.modificationType.hasNotableChanges() }
    .joinToString("") { "$indent- $kind `${identify(it.modified)}`: ${it.modificationType}\n" + it.report("$indent  ") }
}
