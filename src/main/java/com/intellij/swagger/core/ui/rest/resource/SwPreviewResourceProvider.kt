package com.intellij.swagger.core.ui.rest.resource

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.SwaggerResource
import com.intellij.swagger.core.SwaggerResult
import com.intellij.swagger.core.ui.SwPreviewType
import com.intellij.swagger.core.ui.rest.SwUrlParser

import java.util.UUID

/**
 * Serves the resources of one preview type: the main page, allow-listed library files and dynamic
 * requests.
 */
interface SwPreviewResourceProvider {
  val previewType: SwPreviewType
  val htmlMainContainerId: String

  /**
   * Loads page resource from the library in the plugin scope, such as JS and images.
   * @return handled resource or failure with error description.
   */
  fun getLibraryResource(resourcePath: String): SwaggerResult<VirtualFile>
  fun getMainHtmlPage(specificationId: UUID): SwaggerResult<String>
  /**
   * Handles dynamic http request, such as those which performed by the library when the specification is used.
   */
  fun getDynamicResource(urlParser: SwUrlParser): SwaggerResult<SwaggerResource> {
    // Fallback that fails every request as DOES_NOT_EXIST; implementations override it and
    // delegate here for unhandled URLs.
    return unknownResourceRequested(urlParser.presentableUrl, "Unexpected request uri with no registered handler: ${urlParser.presentableUrl}")
  }
}
