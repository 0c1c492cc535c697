// Stand-in of the IDE's HighlightedReference: marks a reference whose range the editor highlights.
package com.intellij.codeInsight.highlighting;

public interface HighlightedReference {
}
