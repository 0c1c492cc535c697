// Part of the host stand-in: endpoints given as "METHOD /path" lines, and the side panels.
package standin.micro

import com.intellij.microservices.endpoints.*
import com.intellij.microservices.url.*
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import standin.Extensions

object LineEndpoints : EndpointsUrlTargetProvider<String, UrlTargetInfo> {
  override fun getUrlTargetInfo(group: String, endpoint: UrlTargetInfo): Iterable<UrlTargetInfo> = listOf(endpoint)

  fun items(lines: List<String>): List<EndpointsListItem> = lines.map { EndpointsElementItem(this, "endpoints", parse(it)) }

  fun panels(project: Project) =
    Extensions.instances<EndpointsSidePanelProvider>("com.intellij.microservices.endpointsSidePanelProvider").map { it.create(project) }

  private fun parse(line: String): UrlTargetInfo {
    val (method, scheme, authority, path) = Regex("\\s*(?:(\\S+)\\s+)?(?:(\\w+)://([^/]*))?(\\S*)\\s*").matchEntire(line)!!.destructured
    return object : UrlTargetInfo {
      override val schemes = listOf(scheme).filter { it.isNotEmpty() }
      override val authorities = listOf(authority).filter { it.isNotEmpty() }
      override val path = UrlPath.fromExactString(path)
      override val methods = setOf(method.uppercase()).filter { it.isNotEmpty() }.toSet()
      override fun resolveToPsiElement(): PsiElement? = null
    }
  }
}
