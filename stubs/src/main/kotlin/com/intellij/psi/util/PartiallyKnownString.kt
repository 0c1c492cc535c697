// Stand-in of the IDE's PartiallyKnownString: a string taken from a PSI element, with its range in that element.
package com.intellij.psi.util

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

class PartiallyKnownString(val string: String, val sourcePsi: PsiElement?, val textRange: TextRange) {
  val valueIfKnown: String get() = string

  /** The range in [host] of [rangeInString] (a range of [string]), or null when it falls outside the source range. */
  fun mapRangeToHostRange(host: PsiElement, rangeInString: TextRange): TextRange? {
    val source = sourcePsi ?: return null
    if (rangeInString.endOffset > textRange.length) return null
    return rangeInString.shiftRight(source.textRange.startOffset - host.textRange.startOffset + textRange.startOffset)
  }
}
