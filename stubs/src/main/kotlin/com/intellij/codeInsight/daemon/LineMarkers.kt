// Stand-in of the IDE's line markers and their providers (run by standin.micro.Markers).
package com.intellij.codeInsight.daemon

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import javax.swing.Icon

/**
 * Takes a fixed tooltip string, where the IDE's LineMarkerInfo takes a tooltip provider function,
 * a navigation handler and an alignment.
 */
open class LineMarkerInfo<T : PsiElement>(val element: T, val range: TextRange, val icon: Icon?, val lineMarkerTooltip: String?)

class RelatedItemLineMarkerInfo<T : PsiElement>(element: T, range: TextRange, icon: Icon?, tooltip: String?) :
  LineMarkerInfo<T>(element, range, icon, tooltip)

interface LineMarkerProvider {
  fun getLineMarkerInfo(element: PsiElement): LineMarkerInfo<*>?

  fun collectSlowLineMarkers(elements: List<PsiElement>, result: MutableCollection<in LineMarkerInfo<*>>) {}
}

abstract class RelatedItemLineMarkerProvider : LineMarkerProvider {
  open fun getName(): String? = null
  open fun getIcon(): Icon? = null
  open fun getId(): String = javaClass.name

  override fun getLineMarkerInfo(element: PsiElement): LineMarkerInfo<*>? = null

  override fun collectSlowLineMarkers(elements: List<PsiElement>, result: MutableCollection<in LineMarkerInfo<*>>) {
    elements.forEach { collectNavigationMarkers(it, result) }
  }

  protected open fun collectNavigationMarkers(element: PsiElement, result: MutableCollection<in RelatedItemLineMarkerInfo<*>>) {}
}
