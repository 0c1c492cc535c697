// Stand-in of the IDE's PsiTreeUtil and its parents() extension.
package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

object PsiTreeUtil {
  /** The first descendant of the type, depth first. */
  fun <T : PsiElement> findChildOfType(element: PsiElement?, type: Class<T>): T? =
    element?.children?.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else findChildOfType(it, type) }
}

fun PsiElement.parents(withSelf: Boolean): Sequence<PsiElement> =
  generateSequence(if (withSelf) this else parent) { if (it is PsiFile) null else it.parent }
