/*
 * Links a reference value to the object it names. The range is the element's value text without
 * quotes, resolution goes through resolveDefinition, and a rename rewrites only the segment after
 * the last slash.
 */
package com.intellij.swagger.core.reference.definitions

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase

/**
 * Reference which points to static definition object like
 *
 *  "#/components/officialName" : {}
 */
class SwObjectDefinitionReference(element: PsiElement) : PsiReferenceBase<PsiElement>(element), HighlightedReference {

  override fun getRangeInElement(): TextRange {
    return ElementManipulators.getValueTextRange(element)
  }

  private val text: String
    get() = rangeInElement.substring(element.text)

  override fun resolve(): PsiElement? {
    return resolveDefinition(element, rangeInElement)
  }

  override fun handleElementRename(newElementName: String): PsiElement {
    val unquotedValue = StringUtil.unquoteString(text)
    // Everything up to and including the last slash is kept, so renaming "#/definitions/Cat" to
    // Dog gives "#/definitions/Dog". With no slash the index is 0, and the whole value is
    // replaced.
    val locationEndIndex = unquotedValue.lastIndexOf("/") + 1
    val prefix = unquotedValue.substring(0, locationEndIndex)
    return super.handleElementRename(prefix + newElementName)
  }
}
