/*
 * Adds a gutter marker that opens an API endpoint in the HTTP client, for YAML key-values and JSON
 * properties in Swagger-like specification files. collectNavigationMarkers checks the file, takes
 * the key as the marker's anchor via getIdentifier, looks up the endpoint model for the element,
 * and derives a URL path context from the model's source PSI for the HTTP client builder. If any
 * step fails, no marker is added.
 */
package com.intellij.swagger.core.providers.httpClient

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.httpClient.http.request.microservices.OpenInHttpClientLineMarkerBuilder
import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonStringLiteral
import com.intellij.microservices.url.references.forbidExpensiveUrlContext
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.SwaggerCoreIcons
import com.intellij.swagger.core.detectIsSwaggerLikeSpecificationFile
import com.intellij.swagger.core.meta.SwElementProvider
import com.intellij.swagger.core.model.api.SwEndpoint
import com.intellij.swagger.core.providers.resolve.SwUrlPathSpecification
import org.jetbrains.yaml.psi.YAMLKeyValue
import javax.swing.Icon

class SwOpenInHttpClientLineMarkerProvider : RelatedItemLineMarkerProvider() {

  override fun getName(): String = SwaggerBundle.message("open.in.http.client.gutter.name")

  override fun getIcon(): Icon = SwaggerCoreIcons.Endpoint

  override fun getId(): String = "SwOpenInHttpClientLineMarkerProvider"

  override fun collectNavigationMarkers(element: PsiElement, result: MutableCollection<in RelatedItemLineMarkerInfo<*>>) {
    forbidExpensiveUrlContext {
      if (!element.containingFile.detectIsSwaggerLikeSpecificationFile()) return@forbidExpensiveUrlContext
      // Elements other than YAML key-values and JSON properties get no anchor, so they are dropped
      // before the model lookup.
      val identifier = getIdentifier(element) ?: return@forbidExpensiveUrlContext
      val model = SwElementProvider.getModelElement(element) as? SwEndpoint ?: return@forbidExpensiveUrlContext
      val psi = model.sourcePsi ?: return@forbidExpensiveUrlContext
      val context = SwUrlPathSpecification.getUrlPathContext(psi)
      // The builder may return null for a context, and then no marker is added.
      val lineMarker = OpenInHttpClientLineMarkerBuilder.fromUrlPathContext(element.project, context)?.createLineMarkerInfo(
        identifier,
        SwaggerCoreIcons.EndpointGutter
      ) ?: return@forbidExpensiveUrlContext
      result.add(lineMarker)
    }
  }

  /**
   * For JSON the anchor is the leaf token inside the quoted name; a name that is not a string
   * literal gives null.
   */
  private fun getIdentifier(psiElement: PsiElement): PsiElement? {
    return when (psiElement) {
      is YAMLKeyValue -> psiElement.key
      is JsonProperty -> PsiTreeUtil.findChildOfType(psiElement.nameElement as? JsonStringLiteral, LeafPsiElement::class.java)
      else -> null
    }
  }
}
