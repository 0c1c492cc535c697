/*
 * Walks up from a PSI element and turns each parent that has a model element into that model,
 * skipping the rest, so callers can filter the chain by model type.
 */
package com.intellij.swagger.core.traverser

import com.intellij.psi.PsiElement
import com.intellij.psi.util.parents
import com.intellij.swagger.core.meta.SwElementProvider
import com.intellij.swagger.core.model.api.SwModelElement

/**
 * Finds the model elements of an element's PSI parents, nearest first.
 */
object SwTreeUtil {
  inline fun <reified T> getParentOfType(element: PsiElement?, withSelf: Boolean): T? =
    getParentOfType(element, T::class.java, withSelf)

  /**
   * Returns the nearest match; with withSelf the element itself is checked first.
   */
  fun <T> getParentOfType(element: PsiElement?, clazz: Class<T>, withSelf: Boolean): T? =
    modelParents(element, withSelf).filterIsInstance(clazz).firstOrNull()

  /**
   * The element itself is always included, and a model matching several classes appears once.
   */
  fun getParentsOfTypes(element: PsiElement?, vararg classes: Class<*>): Sequence<SwModelElement> =
    modelParents(element, true).filter { model -> classes.any { it.isInstance(model) } }

  fun modelParents(element: PsiElement?, withSelf: Boolean): Sequence<SwModelElement> =
    element?.parents(withSelf).orEmpty().mapNotNull { SwElementProvider.getModelElement(it) }
}
