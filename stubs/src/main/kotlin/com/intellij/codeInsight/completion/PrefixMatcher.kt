// Stand-in of the IDE's PrefixMatcher.
package com.intellij.codeInsight.completion

import com.intellij.codeInsight.lookup.LookupElement

open class PrefixMatcher(val prefix: String) {
  open fun prefixMatches(name: String) = name.startsWith(prefix, ignoreCase = true)
  open fun prefixMatches(element: LookupElement) = element.allLookupStrings.any(::prefixMatches)
}
