// Stand-in of the IDE's HighlightedReference.
package com.intellij.codeInsight.highlighting

interface HighlightedReference
