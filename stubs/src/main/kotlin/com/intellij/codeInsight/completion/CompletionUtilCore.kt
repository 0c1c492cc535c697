// Stand-in of the IDE's CompletionUtilCore: the identifier inserted at the caret before the copy is parsed.
package com.intellij.codeInsight.completion

object CompletionUtilCore {
  const val DUMMY_IDENTIFIER = "IntellijIdeaRulezzz "
  const val DUMMY_IDENTIFIER_TRIMMED = "IntellijIdeaRulezzz"
}
