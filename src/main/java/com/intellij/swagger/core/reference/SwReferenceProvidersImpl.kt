package com.intellij.swagger.core.reference

import com.intellij.ide.BrowserUtil
import com.intellij.json.psi.JsonStringLiteral
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPathReference
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.SyntheticElement
import com.intellij.psi.impl.FakePsiElement
import com.intellij.psi.util.PartiallyKnownString
import com.intellij.swagger.core.providers.resolve.SwUrlPathSpecification
import com.intellij.swagger.core.refactoring.usages.SwAbsoluteLocationSpecReference
import com.intellij.swagger.core.refactoring.usages.SwInnerSpecReference
import com.intellij.swagger.core.refactoring.usages.SwRelativeLocationSpecReference
import com.intellij.swagger.core.reference.definitions.parseObjectCoordinates
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar

/** References of a `$ref` value: to a web URL, to a file, and to a definition in it. */
class SwLocalReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    val coordinates = element.parseObjectCoordinates()
    if (coordinates.isEmpty()) return PsiReference.EMPTY_ARRAY
    val uri = coordinates.uriValueItem
    if (coordinates.isWebCoordinates()) return arrayOf(SwAbsoluteLocationSpecReference(element, uri.range))
    return listOfNotNull<PsiReference>(
      uri.takeIf { it.value.isNotBlank() }?.let { SwRelativeLocationSpecReference(element, it.range) },
      coordinates.definitionItem?.let { SwInnerSpecReference(element, it.range) },
    ).toTypedArray()
  }
}

/** A query parameter's name refers to the parameter it declares, which the pattern puts into the context. */
class SwQueryParameterReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    val parameter = context.get(PARAMETER_KEY) ?: return PsiReference.EMPTY_ARRAY
    return arrayOf(object : PsiReferenceBase<PsiElement>(element) {
      override fun getRangeInElement() = ElementManipulators.getValueTextRange(element)
      override fun resolve(): PsiElement? = parameter.sourcePsi
    })
  }
}

/** A URL value that opens in the browser. */
class SwWebReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    val url = ElementManipulators.getValueText(element)
    if (!url.contains("://")) return PsiReference.EMPTY_ARRAY
    return arrayOf(object : PsiReferenceBase<PsiElement>(element) {
      override fun getRangeInElement() = ElementManipulators.getValueTextRange(element)
      override fun resolve(): PsiElement = object : FakePsiElement(), SyntheticElement {
        override fun getParent(): PsiElement = element
        override fun navigate(requestFocus: Boolean) = BrowserUtil.browse(url)
      }
    })
  }
}

class SwRequiredPropertyReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> =
    arrayOf(SwObjectPropertyReference(element))
}

/**
 * URL-path references on the segments of paths, base paths and server URLs: they resolve to the endpoints with
 * that path in the specifications of the project and the remote ones.
 */
sealed class SwUrlReferenceProvider : PsiReferenceProvider() {
  /** A path is resolved below the specification's servers or base path; a base path or server URL stands alone. */
  protected fun references(element: PsiElement, url: PartiallyKnownString?, isPath: Boolean = false): Array<PsiReference> {
    url ?: return PsiReference.EMPTY_ARRAY
    val context = if (isPath) SwUrlPathSpecification.getBaseUrlPathContext(element) else UrlPathContext.supportingSchemes(emptyList())
    return UrlPathReference.createReferences(element, url, context, SwUrlPathSpecification.parser)
  }

  class SwYamlKeyUrlReferenceProvider : SwUrlReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext) =
      references(element, (element as? YAMLKeyValue)?.let(YamlKeyRetrievalFun), true)
  }

  class SwJsonKeyUrlReferenceProvider : SwUrlReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext) =
      references(element, (element as? JsonStringLiteral)?.let(JsonStringLiteralRetrievalFun), true)
  }

  /** A base path or server URL; [hasVariables] tells that it may hold `{variables}`. */
  class SwYamlValueUrlReferenceProvider(hasVariables: Boolean) : SwUrlReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext) =
      references(element, (element as? YAMLScalar)?.let(YamlScalarRetrievalFun))
  }

  class SwJsonValueUrlReferenceProvider(hasVariables: Boolean) : SwUrlReferenceProvider() {
    override fun getReferencesByElement(element: PsiElement, context: ProcessingContext) =
      references(element, (element as? JsonStringLiteral)?.let(JsonStringLiteralRetrievalFun))
  }
}
