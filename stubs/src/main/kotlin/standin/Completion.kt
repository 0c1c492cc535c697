// Part of the host stand-in: completion at an offset through the registered completion contributors.
package standin

import com.intellij.codeInsight.completion.*
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.psi.*
import com.intellij.psi.util.parents
import com.intellij.testFramework.LightVirtualFile

object Completion {
  /** Parses a copy of the file with the dummy identifier at the offset; offers its references' variants and asks the contributors of its language. */
  fun complete(file: PsiFile, offset: Int): List<LookupElement> {
    val text = file.text
    val copyText = text.substring(0, offset) + CompletionUtilCore.DUMMY_IDENTIFIER_TRIMMED + text.substring(offset)
    val copy = PsiManager.getInstance(file.project).findFile(LightVirtualFile(file.name, file.fileType, copyText)) ?: return emptyList()
    (copy as standin.psi.FileNode).original = file
    val position = copy.findElementAt(offset) ?: return emptyList()
    var start = offset
    while (start > position.textRange.startOffset && Character.isJavaIdentifierPart(copyText[start - 1])) start--
    val parameters = CompletionParameters(position, CompletionType.BASIC)
    val result = ArrayList<LookupElement>()
    val resultSet = CompletionResultSet(PrefixMatcher(copyText.substring(start, offset)), result::add)
    for (e in position.parents(true)) for (r in e.references) {
      if (r.absoluteRange.containsOffset(offset)) r.variants.forEach { resultSet.addElement(it as? LookupElement ?: LookupElementBuilder.create(it.toString())) }
    }
    for (bean in Extensions.beans("com.intellij.completion.contributor")) {
      if (bean.isFor(file.language.id)) (bean.instance() as CompletionContributor).fillCompletionVariants(parameters, resultSet)
    }
    return result
  }
}
