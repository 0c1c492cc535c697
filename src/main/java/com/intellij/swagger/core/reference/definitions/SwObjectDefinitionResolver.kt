/*
 * Splits a reference value into a URI part and a definition part, then resolves them to a target.
 * parseObjectCoordinates cuts the raw text at the first "#/" and clips both parts to the value
 * range. resolveDefinition turns those coordinates into a browsable fake element for web URLs, a
 * file or an object inside that file for local paths, or an object in the same file when the URI
 * is blank. isReferenceToLocalFile reuses the same parsing.
 */
package com.intellij.swagger.core.reference.definitions

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.SyntheticElement
import com.intellij.psi.impl.FakePsiElement
import com.intellij.swagger.core.meta.SwElementProvider
import com.intellij.swagger.core.model.getDefinitionCoordinates
import com.intellij.swagger.core.model.specification.SwSpecificationFile
import com.intellij.swagger.core.model.specification.light.LightSpecificationFileUtils
import com.intellij.swagger.core.providers.resolve.resolveLocalObject
import com.intellij.util.Urls

fun isReferenceToLocalFile(element: PsiElement): Boolean {
  val text = element.text
  val valueTextRange = ElementManipulators.getValueTextRange(element)
  val coordinates = parseObjectCoordinates(text, valueTextRange)

  // This is also true when findStorageFile finds nothing, because null differs from the containing
  // file.
  return coordinates.isLocalPathCoordinates()
         && coordinates.uriValue.orEmpty().isNotBlank()
         && element.containingFile.originalFile.findStorageFile(coordinates.uriValue) != element.containingFile
}

/**
 * Tries to find PSI element definition using the element's value range
 */
fun resolveDefinition(element: PsiElement): PsiElement? {
  val valueTextRange = ElementManipulators.getValueTextRange(element)
  return resolveDefinition(element, valueTextRange)
}

/**
 * Tries to find PSI element definition
 */
fun resolveDefinition(element: PsiElement, rangeInElement: TextRange): PsiElement? {
  val text = element.text
  val coordinates = parseObjectCoordinates(text, rangeInElement)
  if (coordinates.isEmpty()) return null

  if (coordinates.isWebCoordinates()) {
    val url = Urls.parse(coordinates.uriValue.orEmpty(), false) ?: return null
    // A URL without an authority or with a blank path yields no target.
    if (url.authority.isNullOrBlank() || url.path.isBlank()) return null

    // The synthetic element hangs under the reference element and opens the URL in a browser only
    // when focus is requested.
    return object : FakePsiElement(), SyntheticElement {
      override fun getParent(): PsiElement = element

      override fun navigate(requestFocus: Boolean) {
        if (requestFocus) BrowserUtil.browse(coordinates.uriValue.orEmpty())
      }
    }
  }

  if (!coordinates.uriValue.isNullOrBlank()) {
    val targetPsiFile = element.containingFile.originalFile.findStorageFile(coordinates.uriValue)
    if (targetPsiFile != null) {
      val definitionCoordinatesItem = coordinates.definitionCoordinates
      val definitionCoordinates = definitionCoordinatesItem?.let { getDefinitionCoordinates(it) } ?: arrayOf()

      // A URI with no definition part, such as "./other.json", resolves to the file itself.
      if (definitionCoordinates.isEmpty()) return targetPsiFile

      // The target file is read as a light specification of the current file's type, so a file
      // without a specification model resolves to null.
      val specification = SwElementProvider.getModelElement(element.containingFile) as? SwSpecificationFile ?: return null
      return with(LightSpecificationFileUtils) {
        targetPsiFile.safelyAccessFakeSpecification(specification.specificationType) {
          it.find(*definitionCoordinates)
        }
      }
    }
  }
  else {
    // When the URI is blank or whitespace, the whole range text, such as "#/definitions/Cat", is
    // looked up in the current file.
    val objectName = getDefinitionCoordinates(rangeInElement.substring(element.text))
    return resolveLocalObject(element.containingFile, *objectName)
  }
  // This is reached when a non-blank URI names no storage file.
  return null
}

/**
 * Coordinates of a object, pointing to a valid json node.
 * uriValue used to find needed storage containing this coordinate.
 * definitionCoordinate used to find needed object in specified storage
 * E.g. can be:
 * uriValue: ./other.json
 * definitionCoordinate: /definitions/Cat
 *
 * uriValue: http://example.com
 * definitionCoordinate: null
 */
fun parseObjectCoordinates(psiElement: PsiElement): SwObjectCoordinates {
  val text = psiElement.text
  val valueTextRange = ElementManipulators.getValueTextRange(psiElement)
  return parseObjectCoordinates(text, valueTextRange)
}

fun parseObjectCoordinates(rawValue: String, valueRangeInElement: TextRange): SwObjectCoordinates {
  val objectDefinitionCoordinatesIndex = rawValue.indexOf("#/")
  if (objectDefinitionCoordinatesIndex == -1) {
    return SwObjectCoordinates(uriValueItem = buildUriItem(rawValue, valueRangeInElement))
  }

  // For the raw text "./other.json#/definitions/Cat" in quotes, the value range is [1,30). The URI
  // part becomes [1,13), "./other.json", and the definition part becomes [13,30), dropping the
  // closing quote.
  val pathOrUrlRange = TextRange.create(0, objectDefinitionCoordinatesIndex).intersection(valueRangeInElement) ?: TextRange.EMPTY_RANGE
  val definitionRange = TextRange.create(objectDefinitionCoordinatesIndex, rawValue.length).intersection(
    valueRangeInElement) ?: TextRange.EMPTY_RANGE
  val uriValueItem = buildUriItem(rawValue, pathOrUrlRange)
  return SwObjectCoordinates(uriValueItem, SwCoordinateItem.SwDefinitionItem(definitionRange.substring(rawValue), definitionRange))
}

private fun buildUriItem(rawValue: String, rangeInElement: TextRange): SwCoordinateItem {
  // The whole raw text, not the clipped range, decides between a web item and a local path item.
  return if (Urls.parse(rawValue, false) != null) {
    SwCoordinateItem.SwWebUrlItem(rangeInElement.substring(rawValue), rangeInElement)
  }
  else {
    SwCoordinateItem.SwLocalPathItem(rangeInElement.substring(rawValue), rangeInElement)
  }
}
