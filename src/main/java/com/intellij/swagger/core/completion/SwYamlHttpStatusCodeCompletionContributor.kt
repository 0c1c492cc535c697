/*
 * Registers status-code completion for YAML elements whose parent or grandparent maps to a
 * responses container in the model. When the condition matches, it also stores under
 * YAML_RESPONSE_INDENT the indent that a child of the element's parent should get. That indent is
 * the parent's line indent plus one step. A step is the difference between that indent and the
 * indent of the nearest enclosing YAMLKeyValue.
 */
package com.intellij.swagger.core.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.openapi.util.text.StringUtil
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiElement
import com.intellij.psi.util.parents
import com.intellij.swagger.core.meta.SwElementProvider
import com.intellij.swagger.core.model.api.SwSyntheticContainer
import com.intellij.swagger.core.model.api.isResponsesContainer
import com.intellij.swagger.core.refactoring.getIndent
import com.intellij.swagger.core.reference.createCondition
import com.intellij.util.ProcessingContext
import kotlin.sequences.Sequence
import kotlin.sequences.sequence
import org.jetbrains.yaml.psi.YAMLKeyValue

internal class SwYamlHttpStatusCodeCompletionContributor : CompletionContributor() {

  init {
    // A null completion type makes this apply to every completion type.
    extend(
      null,
      PlatformPatterns.psiElement().with(
        createCondition("isResponsesChild") { psiElement: PsiElement, context: ProcessingContext? ->
          val isResponsesChild = psiElement
            .findContainerPsiElementCandidates()
            .any {
              // Matches when the parent or its parent maps to a responses container.
              val modelElement = SwElementProvider.getModelElement(it) as? SwSyntheticContainer
              modelElement != null && modelElement.isResponsesContainer
            }
          if (isResponsesChild) {
            // The indent is stored as a side effect of the pattern check and is skipped when no
            // context is passed.
            context?.put(YAML_RESPONSE_INDENT, psiElement.parent.getYamlIndentForChild())
          }
          isResponsesChild
        }
      ),
      SwYamlHttpStatusCodeCompletionProvider()
    )
  }

  /**
   * Candidates are the immediate parent and its parent.
   */
  private fun PsiElement.findContainerPsiElementCandidates(): Sequence<PsiElement> {
    // The sequence yields at most two elements, and fewer when the element has no parent or no
    // grandparent.
    return sequence {
      parent?.let {
        yield(it)
      }
      parent?.parent?.let {
        yield(it)
      }
    }
  }

  private fun PsiElement?.getYamlIndentForChild(): String {
    if (this == null) return ""
    val currentLineIndent = getIndent()
    // The search starts above this element, and an empty indent from it falls back to the
    // element's own indent.
    val parentIndent = parents(false).firstOrNull { it is YAMLKeyValue }.getIndent().ifEmpty { currentLineIndent }
    // we suppose that everything is aligned to tab
    val tabSize = currentLineIndent.length - parentIndent.length
    assert(tabSize > 0) {
      "Computed tab size is less than zero. Element: ${this.javaClass}, parent: ${parent.javaClass}"
    }
    return currentLineIndent + StringUtil.repeat(" ", tabSize)
  }
}
