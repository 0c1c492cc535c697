// Stand-in of the IDE's CompletionResultSet.
package com.intellij.codeInsight.completion

import com.intellij.codeInsight.lookup.LookupElement

class CompletionResultSet(val prefixMatcher: PrefixMatcher, private val consumer: (LookupElement) -> Unit) {
  fun addElement(element: LookupElement) { if (prefixMatcher.prefixMatches(element)) consumer(element) }
  fun addAllElements(elements: Iterable<LookupElement>) = elements.forEach(::addElement)
  fun withPrefixMatcher(prefix: String) = withPrefixMatcher(PrefixMatcher(prefix))
  fun withPrefixMatcher(matcher: PrefixMatcher) = CompletionResultSet(matcher, consumer)
}
