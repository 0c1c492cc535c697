// Stand-in of the IDE's element manipulators: they change an element's value text in its document.
package com.intellij.psi

import com.intellij.openapi.util.TextRange
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.util.parents
import org.jetbrains.yaml.psi.YAMLKeyValue

interface ElementManipulator<T : PsiElement> {
  fun handleContentChange(element: T, range: TextRange, newContent: String): T?

  fun getRangeInElement(element: T): TextRange
}

object ElementManipulators {
  private val MANIPULATOR = object : ElementManipulator<PsiElement> {
    override fun handleContentChange(element: PsiElement, range: TextRange, newContent: String): PsiElement? {
      val file = element.containingFile
      val offset = element.textOffset
      file.viewProvider.document.replaceString(offset + range.startOffset, offset + range.endOffset, newContent)
      val reparsed = file.manager.findFile(file.viewProvider.virtualFile)
      return reparsed.findElementAt(offset)?.parents(true)?.firstOrNull { it.javaClass == element.javaClass && it.textOffset == offset }
    }

    override fun getRangeInElement(element: PsiElement) = getValueTextRange(element)
  }

  /**
   * One shared manipulator serves every element class, so this never returns null, unlike the IDE,
   * which returns null for a class with no registered manipulator.
   */
  @Suppress("UNCHECKED_CAST")
  @JvmStatic
  fun <T : PsiElement> getManipulator(element: T) = MANIPULATOR as ElementManipulator<T>

  /** A literal's text without quotes (a block scalar's after its header line), a YAML key-value's key's, else all. */
  @JvmStatic
  fun getValueTextRange(element: PsiElement): TextRange {
    if (element is YAMLKeyValue) return element.key?.let { getValueTextRange(it).shiftRight(it.startOffsetInParent) } ?: TextRange.EMPTY_RANGE
    val text = element.text
    val n = text.length
    val first = if (n == 0 || !(element is PsiLanguageInjectionHost || element is LeafPsiElement)) ' ' else text[0]
    return when {
      first in "\"'" -> TextRange(1, if (n > 1 && text[n - 1] == first) n - 1 else n)
      first in "|>" && text.indexOf('\n') > 0 -> TextRange(text.indexOf('\n') + 1, n)
      else -> TextRange(0, n)
    }
  }

  fun getValueText(element: PsiElement): String = getValueTextRange(element).substring(element.text)
}
