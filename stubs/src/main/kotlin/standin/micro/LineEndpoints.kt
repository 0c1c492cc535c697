// Part of the host stand-in: a plain endpoints provider over endpoints given as "METHOD /path" or
// "METHOD scheme://authority/path" (the `endpoints` gesture), and the registered endpoints side panels.
package standin.micro

import com.intellij.microservices.endpoints.EndpointsElementItem
import com.intellij.microservices.endpoints.EndpointsListItem
import com.intellij.microservices.endpoints.EndpointsSidePanel
import com.intellij.microservices.endpoints.EndpointsSidePanelProvider
import com.intellij.microservices.endpoints.EndpointsUrlTargetProvider
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PartiallyKnownString
import standin.Extensions

object LineEndpoints : EndpointsUrlTargetProvider<String, UrlTargetInfo> {
  override fun getUrlTargetInfo(group: String, endpoint: UrlTargetInfo): Iterable<UrlTargetInfo> = listOf(endpoint)

  @JvmStatic
  fun items(lines: List<String>): List<EndpointsListItem> = lines.map { EndpointsElementItem(this, "endpoints", parse(it)) }

  @JvmStatic
  fun panels(project: Project): List<EndpointsSidePanel> =
    Extensions.instances<EndpointsSidePanelProvider>("com.intellij.microservices.endpointsSidePanelProvider").map { it.create(project) }

  private fun parse(line: String): UrlTargetInfo {
    val parts = line.trim().split(Regex("\\s+"), 2)
    val url = parts.last()
    val parsed = UrlPksParser().parseFullUrl(PartiallyKnownString(url, null, TextRange.allOf(url)))
    return object : UrlTargetInfo {
      override val schemes = listOfNotNull(parsed.scheme)
      override val authorities = listOfNotNull(parsed.authority)
      override val path: UrlPath = parsed.urlPath
      override val methods = if (parts.size > 1) setOf(parts[0].uppercase()) else emptySet()
      override fun resolveToPsiElement(): PsiElement? = null
    }
  }
}
