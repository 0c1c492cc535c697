/*
 * Adds a Bearer authorization header to a connection only when SwaggerHubManager accepts its host
 * and a non-empty token is retrieved; otherwise the connection is left unchanged.
 */
package com.intellij.swagger.core

import com.intellij.openapi.project.Project
import com.intellij.swagger.core.hub.SwaggerHubManager
import java.net.URLConnection

object SwConnectionTuner {
  fun tuneConnection(connection: URLConnection, project: Project? = null) = connection.setRequestProperty(project)

  private fun URLConnection.setRequestProperty(project: Project?) {
    if (!SwaggerHubManager.isSwaggerHubUrl(url.host, project)) {
      return
    }

    val apiKey = SwaggerHubManager.retrieveToken()
    if (apiKey.isNullOrEmpty()) {
      return
    }

    addRequestProperty("Authorization", "Bearer $apiKey")
  }
}
