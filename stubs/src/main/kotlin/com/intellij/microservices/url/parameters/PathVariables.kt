// Stand-in of the IDE's path variables: `{name}` parts of a URL declare variables; usages (parameters, server
// variables) refer to them through a searcher of their definitions.
package com.intellij.microservices.url.parameters

import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.util.PartiallyKnownString
import com.intellij.util.Processor
import standin.micro.NamedTarget

/** The variable `name` declared at [rangeInHost] of [host]. */
class PathVariablePsiElement(name: String, host: PsiElement, rangeInHost: TextRange) : NamedTarget(name, host.project, host, rangeInHost)

/** A `{name}` of a URL; it resolves to the variable it declares. */
class PathVariableDeclaringReference(host: PsiElement, range: TextRange) : PsiReferenceBase<PsiElement>(host, range) {
  override fun resolve(): PathVariablePsiElement = PathVariablePsiElement(rangeInElement.substring(element.text), element, rangeInElement)
}

fun interface PathVariableDefinitionsSearcher {
  /** Feeds [processor] the variables that [psiElement] may use; false when the processor stopped. */
  fun processDefinitions(psiElement: PsiElement, processor: Processor<in PathVariablePsiElement>): Boolean
}

/** A usage of a path variable by its name; it resolves to the definition of that name that [searcher] finds. */
class PathVariableUsageReference(element: PsiElement, range: TextRange, private val searcher: PathVariableDefinitionsSearcher) :
  PsiReferenceBase<PsiElement>(element, range) {
  override fun resolve(): PsiElement? {
    val name = rangeInElement.substring(element.text)
    var found: PathVariablePsiElement? = null
    searcher.processDefinitions(element) { if (it.getName() == name) found = it; found == null }
    return found
  }

  override fun getVariants(): Array<Any> = definitions().map { it.getName() }.distinct().toTypedArray()

  private fun definitions(): List<PathVariablePsiElement> =
    ArrayList<PathVariablePsiElement>().also { list -> searcher.processDefinitions(element) { list.add(it) } }
}

/** How usages of declared path variables are found: by the references that resolve to them. */
open class DefaultPathVariableUsagesProvider

object PathVariableDeclarationUtils {
  /** A declaring reference on each `{name}` of the URL [pks] that lies in [host]. */
  @JvmStatic
  fun createPathVariableReferencesForPks(host: PsiElement, pks: PartiallyKnownString, parser: UrlPksParser,
                                         usages: DefaultPathVariableUsagesProvider): Array<PsiReference> =
    parser.findVariables(pks).mapNotNull { (_, range) ->
      pks.mapRangeToHostRange(host, range)?.let { PathVariableDeclaringReference(host, it) }
    }.toTypedArray()
}
