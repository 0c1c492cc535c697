// Stand-in of the IDE's PsiElementPattern.
package com.intellij.patterns

import com.intellij.psi.*
import com.intellij.util.ProcessingContext

open class PsiElementPattern<T : PsiElement, Self : PsiElementPattern<T, Self>> protected constructor(
  private val aClass: Class<T>,
  private val conditions: List<(T, ProcessingContext) -> Boolean>,
) : ElementPattern<T> {
  override fun accepts(o: Any?) = accepts(o, ProcessingContext())
  override fun accepts(o: Any?, context: ProcessingContext) = aClass.isInstance(o) && conditions.all { it(aClass.cast(o), context) }

  @Suppress("UNCHECKED_CAST")
  private fun and(condition: (T, ProcessingContext) -> Boolean) = Capture(aClass, conditions + condition) as Self

  fun with(condition: PatternCondition<in T>) = and(condition::accepts)
  fun withParent(aClass: Class<out PsiElement>) = withSuperParent(1, aClass)
  fun withParent(pattern: ElementPattern<out PsiElement>) = withSuperParent(1, pattern)
  fun withSuperParent(level: Int, aClass: Class<out PsiElement>) = withSuperParent(level, PlatformPatterns.psiElement(aClass))
  fun withSuperParent(level: Int, pattern: ElementPattern<out PsiElement>) = and { element, context ->
    var parent: PsiElement? = element
    repeat(level) { parent = parent?.parent }
    parent != null && pattern.accepts(parent, context)
  }
  fun inFile(pattern: ElementPattern<out PsiFile>) = and { element, context -> pattern.accepts(element.containingFile, context) }

  class Capture<T : PsiElement>(aClass: Class<T>, conditions: List<(T, ProcessingContext) -> Boolean>) :
    PsiElementPattern<T, Capture<T>>(aClass, conditions)
}
