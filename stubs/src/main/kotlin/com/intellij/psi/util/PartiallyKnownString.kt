// Stand-in of the IDE's PartiallyKnownString.
package com.intellij.psi.util

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

class PartiallyKnownString(val string: String, val sourcePsi: PsiElement?, val textRange: TextRange) {
  /** The range in [host] of [rangeInString], or null outside the source range. */
  fun mapRangeToHostRange(host: PsiElement, rangeInString: TextRange): TextRange? {
    val source = sourcePsi ?: return null
    if (rangeInString.endOffset > textRange.length) return null
    return rangeInString.shiftRight(source.textRange.startOffset - host.textRange.startOffset + textRange.startOffset)
  }
}
