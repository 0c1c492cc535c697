// Stand-in of the IDE's ReferenceProvidersRegistry: runs the registered reference contributors of the language.
package com.intellij.psi.impl.source.resolve.reference

import com.intellij.patterns.ElementPattern
import com.intellij.psi.*
import com.intellij.util.ProcessingContext
import standin.Extensions
import java.util.concurrent.ConcurrentHashMap

object ReferenceProvidersRegistry {
  private val providers = ConcurrentHashMap<Extensions.Bean, List<Pair<ElementPattern<*>, PsiReferenceProvider>>>()

  @JvmStatic fun getReferencesFromProviders(element: PsiElement): Array<PsiReference> =
    Extensions.beans("com.intellij.psi.referenceContributor")
      .filter { it.isFor(element.language.id) }
      .flatMap { bean -> providers.computeIfAbsent(bean, ::register) }
      .flatMap { (pattern, provider) ->
        val context = ProcessingContext()
        if (pattern.accepts(element, context)) provider.getReferencesByElement(element, context).asList() else emptyList()
      }
      .toTypedArray()

  private fun register(bean: Extensions.Bean) = ArrayList<Pair<ElementPattern<*>, PsiReferenceProvider>>().also { list ->
    (bean.instance() as PsiReferenceContributor).registerReferenceProviders { pattern, provider -> list += pattern to provider }
  }
}
