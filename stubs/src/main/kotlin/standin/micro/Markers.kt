// Part of the host stand-in: the gutter pass over the registered line marker providers.
package standin.micro

import com.intellij.codeInsight.daemon.*
import com.intellij.psi.*
import standin.Extensions

object Markers {
  /** A mark: its 1-based line, its provider's id, and its tooltip. */
  data class Found(val line: Int, val provider: String, val target: String)

  fun collect(file: PsiFile): List<Found> {
    val elements = ArrayList<PsiElement>()
    fun walk(e: PsiElement) {
      elements.add(e)
      e.children.forEach(::walk)
    }
    walk(file)
    val text = file.text
    return Extensions.beans("com.intellij.codeInsight.lineMarkerProvider").flatMap { bean ->
      val provider = bean.instance() as LineMarkerProvider
      val mine = elements.filter { bean.isFor(it.language?.id) }
      val infos = mine.mapNotNullTo(ArrayList<LineMarkerInfo<*>>()) { provider.getLineMarkerInfo(it) }
      provider.collectSlowLineMarkers(mine, infos)
      infos.map { info ->
        val line = text.take(info.range.startOffset).count { it == '\n' } + 1
        Found(line, (provider as? RelatedItemLineMarkerProvider)?.getId() ?: provider.javaClass.name, info.lineMarkerTooltip.orEmpty())
      }
    }.sortedBy { it.line }
  }
}
