// Stand-in of the IDE's element patterns: ElementPattern, PatternCondition, PsiElementPattern and PlatformPatterns.
package com.intellij.patterns

import com.intellij.psi.PsiElement
import com.intellij.util.ProcessingContext

interface ElementPattern<T> {
  fun accepts(o: Any?, context: ProcessingContext): Boolean
}

/**
 * The debug method name is ignored here, while the IDE's PatternCondition keeps it and shows it in
 * the pattern's text.
 */
abstract class PatternCondition<T>(debugMethodName: String) {
  abstract fun accepts(t: T, context: ProcessingContext): Boolean
}

/** An element of the class that meets every condition. */
class PsiElementPattern<T : PsiElement>(private val aClass: Class<T>, private val conditions: List<(T, ProcessingContext) -> Boolean>) :
  ElementPattern<T> {
  override fun accepts(o: Any?, context: ProcessingContext) = aClass.isInstance(o) && conditions.all { it(aClass.cast(o), context) }

  private fun and(condition: (T, ProcessingContext) -> Boolean) = PsiElementPattern(aClass, conditions + condition)

  fun with(condition: PatternCondition<in T>) = and(condition::accepts)
  fun withParent(aClass: Class<out PsiElement>) = withSuperParent(1, aClass)
  fun withSuperParent(level: Int, aClass: Class<out PsiElement>) = and { element, _ ->
    var parent: PsiElement? = element
    repeat(level) { parent = parent?.parent }
    aClass.isInstance(parent)
  }
}

object PlatformPatterns {
  fun psiElement() = psiElement(PsiElement::class.java)
  fun <T : PsiElement> psiElement(aClass: Class<T>) = PsiElementPattern(aClass, listOf())
}
