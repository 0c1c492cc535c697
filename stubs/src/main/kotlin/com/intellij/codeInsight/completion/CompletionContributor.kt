// Stand-in of the IDE's completion API: contributors, providers, parameters, results and insert handlers.
package com.intellij.codeInsight.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.openapi.editor.Document
import com.intellij.patterns.ElementPattern
import com.intellij.psi.PsiElement
import com.intellij.util.ProcessingContext

abstract class CompletionContributor {
  private val extensions = ArrayList<Triple<CompletionType?, ElementPattern<out PsiElement>, CompletionProvider<CompletionParameters>>>()

  /** A null type stands for every type. */
  fun extend(type: CompletionType?, place: ElementPattern<out PsiElement>, provider: CompletionProvider<CompletionParameters>) {
    extensions += Triple(type, place, provider)
  }

  fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    for ((type, place, provider) in extensions) {
      val context = ProcessingContext()
      if ((type == null || type == parameters.completionType) && place.accepts(parameters.position, context)) {
        provider.addCompletions(parameters, context, result)
      }
    }
  }
}

abstract class CompletionProvider<V : CompletionParameters> {
  abstract fun addCompletions(parameters: V, context: ProcessingContext, result: CompletionResultSet)
}

class CompletionParameters(val position: PsiElement, val completionType: CompletionType)

/**
 * Only BASIC exists in this stub; the IDE also has SMART and CLASS_NAME.
 */
enum class CompletionType { BASIC }

class CompletionResultSet(val prefixMatcher: PrefixMatcher, private val consumer: (LookupElement) -> Unit) {
  fun addElement(element: LookupElement) { if (prefixMatcher.prefixMatches(element)) consumer(element) }
}

class PrefixMatcher(val prefix: String) {
  /**
   * Matches only a case-insensitive prefix, unlike the IDE's usual CamelHumpMatcher, which also
   * matches camel humps.
   */
  fun prefixMatches(element: LookupElement) = element.lookupString.startsWith(prefix, true)
}

object CompletionUtilCore {
  const val DUMMY_IDENTIFIER_TRIMMED = "IntellijIdeaRulezzz"
}

fun interface InsertHandler<T : LookupElement> {
  fun handleInsert(context: InsertionContext, item: T)
}

class InsertionContext(val document: Document, var tailOffset: Int)
