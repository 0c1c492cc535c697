package com.intellij.swagger.core.refactoring.usages

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase
import com.intellij.swagger.core.reference.definitions.findStorageFile
import com.intellij.swagger.core.reference.definitions.resolveDefinition

/** The `#/...` part of a `$ref`: resolves to the definition, in this file or in the file the reference names. */
class SwInnerSpecReference(element: PsiElement, private val range: TextRange) : PsiReferenceBase<PsiElement>(element), HighlightedReference {
  override fun getRangeInElement(): TextRange = range

  override fun resolve(): PsiElement? = resolveDefinition(element)

  /** Only the last segment of the definition path is renamed. */
  override fun handleElementRename(newElementName: String): PsiElement {
    val path = range.substring(element.text)
    return super.handleElementRename(path.substring(0, path.lastIndexOf('/') + 1) + newElementName)
  }
}

/** A `$ref` that is a web URL. */
class SwAbsoluteLocationSpecReference(element: PsiElement, private val range: TextRange) : PsiReferenceBase<PsiElement>(element) {
  override fun getRangeInElement(): TextRange = range

  override fun resolve(): PsiElement? = resolveDefinition(element)
}

/** The file path of a `$ref`: resolves to the file. */
class SwRelativeLocationSpecReference(element: PsiElement, private val range: TextRange) : PsiReferenceBase<PsiElement>(element), HighlightedReference {
  override fun getRangeInElement(): TextRange = range

  override fun resolve(): PsiElement? = element.containingFile.originalFile.findStorageFile(range.substring(element.text))
}
