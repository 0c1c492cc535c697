package com.intellij.swagger.core.hub

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.intellij.credentialStore.CredentialAttributes
import com.intellij.ide.passwordSafe.PasswordSafe
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.swagger.core.SwConnectionTuner
import com.intellij.swagger.core.settings.SwaggerSettings
import com.intellij.util.io.HttpRequests
import java.net.URLEncoder

object SwaggerHubManager {
  private const val DEFAULT_HOST = "api.swaggerhub.com"

  val PASSWORD_SAFE_ATTRIBUTES: CredentialAttributes = CredentialAttributes("OpenAPI SwaggerHub token")

  fun retrieveToken(): String? = PasswordSafe.instance.get(PASSWORD_SAFE_ATTRIBUTES)?.password?.toString()

  /**
   * The hub of the project's settings, or the public one. With no project, the hubs of all open projects count.
   */
  fun isSwaggerHubUrl(host: String?, project: Project?): Boolean {
    if (host.isNullOrEmpty()) return false
    val projects = project?.let { listOf(it) } ?: ProjectManager.getInstance().openProjects.toList()
    return host.equals(DEFAULT_HOST, true) || projects.any { host.equals(hubAddress(it).substringAfter("://").substringBefore(':'), true) }
  }

  /**
   * The hub's base URL: with no scheme given, a loopback hub is reached over http, any other over https.
   */
  fun hubBaseUrl(project: Project): String {
    val address = hubAddress(project).trimEnd('/')
    if (address.contains("://")) return address
    val loopback = address.startsWith("localhost") || address.startsWith("127.")
    return (if (loopback) "http://" else "https://") + address
  }

  private fun hubAddress(project: Project): String =
    SwaggerSettings.getInstance(project).state.localHubAddress?.trim()?.ifEmpty { null } ?: DEFAULT_HOST

  /**
   * One page of the hub's specification search; each result's "Swagger" property is the URL of its content.
   */
  fun searchSpecifications(project: Project, parameters: Map<String, String>): List<HubSpecificationModel> {
    val url = hubBaseUrl(project) + "/specs?" + parameters.entries.joinToString("&") { (key, value) ->
      key + "=" + URLEncoder.encode(value, Charsets.UTF_8)
    }
    val json = HttpRequests.request(url).tuner { SwConnectionTuner.tuneConnection(it, project) }.readString()
    return ObjectMapper().readTree(json).path("apis").mapNotNull { api ->
      val properties = api.path("properties")
      val specUrl = property(properties, "Swagger", "url") ?: return@mapNotNull null
      HubSpecificationModel(api.path("name").asText(), api.path("description").asText(),
                            property(properties, "X-Version", "value").orEmpty(), specUrl)
    }
  }

  private fun property(properties: JsonNode, type: String, field: String): String? =
    properties.firstOrNull { it.path("type").asText() == type }?.path(field)?.asText()
}
