// Stand-in of the IDE's CompletionUtilCore.
package com.intellij.codeInsight.completion

object CompletionUtilCore {
  const val DUMMY_IDENTIFIER_TRIMMED = "IntellijIdeaRulezzz"
}
