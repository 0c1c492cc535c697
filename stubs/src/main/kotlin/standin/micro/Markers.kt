// Part of the host stand-in: runs the registered `com.intellij.codeInsight.lineMarkerProvider` extensions (of the
// element's language, when the registration names one) over every element of a file, as the IDE's gutter pass does.
package standin.micro

import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.LineMarkerProvider
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import standin.Extensions

object Markers {
  /** A mark: its 1-based line, the provider's id, and its target (the tooltip when it has no targets). */
  data class Found(val line: Int, val provider: String, val target: String, val info: LineMarkerInfo<*>)

  @JvmStatic
  fun collect(file: PsiFile): List<Found> {
    val elements = ArrayList<PsiElement>()
    fun walk(e: PsiElement) {
      elements.add(e)
      e.children.forEach(::walk)
    }
    walk(file)
    val text = file.text
    val result = ArrayList<Found>()
    for (bean in Extensions.beans("com.intellij.codeInsight.lineMarkerProvider")) {
      val provider = bean.instance() as LineMarkerProvider
      val language = bean.get("language")
      val mine = elements.filter { language == null || language.equals(it.language?.id, ignoreCase = true) }
      val infos = ArrayList<LineMarkerInfo<*>>()
      mine.mapNotNullTo(infos) { provider.getLineMarkerInfo(it) }
      provider.collectSlowLineMarkers(mine, infos)
      val id = (provider as? RelatedItemLineMarkerProvider)?.id ?: provider.javaClass.name
      infos.mapTo(result) { info ->
        val offset = info.range.startOffset
        val target = (info as? RelatedItemLineMarkerInfo<*>)?.targets?.joinToString(", ") ?: info.lineMarkerTooltip.orEmpty()
        Found(text.substring(0, offset.coerceAtMost(text.length)).count { it == '\n' } + 1, id, target, info)
      }
    }
    return result.sortedBy { it.line }
  }
}
