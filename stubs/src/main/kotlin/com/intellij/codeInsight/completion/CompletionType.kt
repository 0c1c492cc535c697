// Stand-in of the IDE's CompletionType.
package com.intellij.codeInsight.completion

enum class CompletionType { BASIC, SMART, CLASS_NAME }
