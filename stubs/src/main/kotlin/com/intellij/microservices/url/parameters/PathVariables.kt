// Stand-in of the IDE's path variables of URLs.
package com.intellij.microservices.url.parameters

import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.openapi.util.TextRange
import com.intellij.psi.*
import com.intellij.psi.util.PartiallyKnownString
import com.intellij.util.Processor
import standin.micro.NamedTarget

class PathVariablePsiElement(name: String, host: PsiElement, rangeInHost: TextRange) : NamedTarget(name, host.project, host, rangeInHost)

class PathVariableDeclaringReference(host: PsiElement, range: TextRange) : PsiReferenceBase<PsiElement>(host, range) {
  override fun resolve(): PathVariablePsiElement = PathVariablePsiElement(canonicalText, element, rangeInElement)
}

interface PathVariableDefinitionsSearcher {
  /** Feeds [processor] the variables [psiElement] may use; false when it stopped. */
  fun processDefinitions(psiElement: PsiElement, processor: Processor<in PathVariablePsiElement>): Boolean
}

class PathVariableUsageReference(element: PsiElement, range: TextRange, private val searcher: PathVariableDefinitionsSearcher) :
  PsiReferenceBase<PsiElement>(element, range) {
  override fun resolve(): PsiElement? = definitions().firstOrNull { it.getName() == canonicalText }

  override fun getVariants(): Array<Any> = definitions().map { it.getName() }.distinct().toTypedArray()

  private fun definitions() = ArrayList<PathVariablePsiElement>().also { list -> searcher.processDefinitions(element) { list.add(it) } }
}

open class DefaultPathVariableUsagesProvider

object PathVariableDeclarationUtils {
  fun createPathVariableReferencesForPks(host: PsiElement, pks: PartiallyKnownString, parser: UrlPksParser,
                                         usages: DefaultPathVariableUsagesProvider): Array<PsiReference> =
    parser.findVariables(pks).mapNotNull { pks.mapRangeToHostRange(host, it.second)?.let { r -> PathVariableDeclaringReference(host, r) } }
      .toTypedArray()
}
