package com.intellij.swagger.core.diff.model

import com.intellij.swagger.core.diff.SwModificationType
import com.intellij.swagger.core.diff.calculateDiffBetween
import com.intellij.swagger.core.model.api.SwModelElement
import com.intellij.swagger.core.model.api.SwUrl
import com.intellij.swagger.core.model.specification.SwSpecificationFile

/**
 * One element in two versions.
 */
abstract class SwModifiedElement<T>(val original: T, val modified: T) {
  abstract val modificationType: SwModificationType
}

/**
 * Compared by text: any change of an element kept in both versions may break its clients.
 */
class SwModifiedModelElement<T : SwModelElement>(original: T, modified: T) : SwModifiedElement<T>(original, modified) {
  override val modificationType: SwModificationType by lazy {
    if (original.sourcePsi?.text == modified.sourcePsi?.text) SwModificationType.NO_CHANGES
    else SwModificationType.CONDITIONAL_BACKWARD_INCOMPATIBLE
  }
}

/**
 * The paths of two versions of a specification: a removed path breaks clients, an added one does not.
 */
class SwModifiedSpecification(original: SwSpecificationFile, modified: SwSpecificationFile) :
  SwModifiedElement<SwSpecificationFile>(original, modified) {

  val urls by lazy {
    calculateDiffBetween(original.urls, modified.urls, SwUrl::urlString) { a, b -> SwModifiedModelElement(a, b) }
  }

  override val modificationType: SwModificationType by lazy {
    val changes = urls.preservedItems.map { it.modificationType } +
                  urls.removedItems.map { SwModificationType.BACKWARD_INCOMPATIBLE } +
                  urls.createdItems.map { SwModificationType.BACKWARD_COMPATIBLE }
    changes.maxByOrNull { it.weight } ?: SwModificationType.NO_CHANGES
  }
}
