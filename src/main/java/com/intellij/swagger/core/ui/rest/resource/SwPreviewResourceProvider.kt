package com.intellij.swagger.core.ui.rest.resource

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.ErrorType
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.SwaggerResource
import com.intellij.swagger.core.SwaggerResult
import com.intellij.swagger.core.getBundledResource
import com.intellij.swagger.core.ui.SwPreviewType
import com.intellij.swagger.core.ui.rest.SwUrlParser

import java.util.UUID

/**
 * A preview flavor supplies its type and main container id, which the error script inlines. It
 * also serves allow-listed library files, the main HTML page for a specification id, and dynamic
 * requests, which by default all fail.
 */
interface SwPreviewResourceProvider {
  val previewType: SwPreviewType
  val htmlMainContainerId: String

  /**
   * Loads page resource from the library in the plugin scope, such as JS and images.
   * @return handled resource or failure with error description.
   */
  fun getLibraryResource(resourcePath: String): SwaggerResult<VirtualFile>
  /**
   * Returns the finished HTML text for the given specification, or the failure from loading its
   * template.
   */
  fun getMainHtmlPage(specificationId: UUID): SwaggerResult<String>
  /**
   * Handles dynamic http request, such as those which performed by the library when the specification is used.
   */
  fun getDynamicResource(urlParser: SwUrlParser): SwaggerResult<SwaggerResource> {
    // Every request fails by default, so implementations override this, handle the paths they know
    // and delegate the rest here.
    return unknownResourceRequested(urlParser.presentableUrl, "Unexpected request uri with no registered handler: ${urlParser.presentableUrl}")
  }
}

/**
 * Lazy, so the logger is only created when the first content-type warning is logged.
 */
private val logger by lazy { Logger.getInstance("SwPreviewResourceProvider") }

fun unknownResourceRequested(resourceIdentifier: String, internalMessage: String? = null): SwaggerResult<SwaggerResource> {
  val userVisibleErrorText = SwaggerBundle.message("preview.error.unknown.path", resourceIdentifier)
  // When no internal message is given, the user-visible text is reused, so the failure always
  // carries both.
  return SwaggerResult.failure(ErrorType.DOES_NOT_EXIST, userVisibleErrorText, internalMessage ?: userVisibleErrorText)
}

fun wrapVirtualFileResult(resourceFile: SwaggerResult<VirtualFile>): SwaggerResult<SwaggerResource> {
  if (resourceFile.isFailure) return SwaggerResult.failure(resourceFile.failureOrThrow)
  val file = resourceFile.successOrThrow
  val contentType = guessContentTypeByFileName(file.name)
  // An unrecognised extension becomes an UNKNOWN failure, so a file that exists is still not
  // served without a content type.
  if (contentType == null) {
    return SwaggerResult.failure(ErrorType.UNKNOWN, SwaggerBundle.message("preview.error.unknown.content.type", file.name))
  }
  // This sets the file's charset before its bytes are read, which mutates the VirtualFile itself.
  file.charset = Charsets.UTF_8
  val resource = SwaggerResource(file.contentsToByteArray(), contentType)
  return SwaggerResult.success(resource)
}

fun getAllowedResourceFromLibraryWithUnknownVersion(
  allowList: Collection<String>,
  bundledLibraryPath: String,
  resourcePath: String
): SwaggerResult<VirtualFile> {
  // Example: bundledLibraryPath "lib" with a single child folder "x" gives the effective path
  // "lib/x", which is then allow-list checked and resolved as "lib/x/<resourcePath>".
  val effectiveLibraryPath = findEffectiveLibraryPath(bundledLibraryPath)
  return if (effectiveLibraryPath.isFailure) SwaggerResult.failure(effectiveLibraryPath.failureOrThrow)
  else getAllowedResourceFromLibrary(allowList, effectiveLibraryPath.successOrThrow, resourcePath)
}

fun getAllowedResourceFromLibrary(allowList: Collection<String>, effectiveLibraryPath: String, resourcePath: String): SwaggerResult<VirtualFile> {
  // This is exact string membership with no normalisation, so a path spelled differently from its
  // allow-list entry is rejected with NOT_ALLOWED.
  if (resourcePath !in allowList) {
    return SwaggerResult.failure(ErrorType.NOT_ALLOWED, SwaggerBundle.message("preview.error.resource.unknown.text", resourcePath),
                                 "Resource is not in allow list: $resourcePath")
  }
  return getVirtualFileResult("$effectiveLibraryPath/$resourcePath")
}

private fun findEffectiveLibraryPath(bundledLibraryPath: String): SwaggerResult<String> {
  // singleOrNull requires exactly one child, so a missing directory, an empty one or one with
  // several folders all give null and fail with DOES_NOT_EXIST.
  val libVersion = getBundledResource(bundledLibraryPath)?.children?.singleOrNull()?.name
  if (libVersion == null) return SwaggerResult.failure(ErrorType.DOES_NOT_EXIST, SwaggerBundle.message("preview.error.resource.unknown.text", bundledLibraryPath),
                                                       "Library version is not found for resource: $bundledLibraryPath")
  return SwaggerResult.success("$bundledLibraryPath/$libVersion")
}

private fun guessContentTypeByFileName(fileName: String): String? {
  // The match is case-sensitive on the suffix, so "A.js" maps to JavaScript but "A.JS" gives null.
  // Both ".yaml" and ".yml" map to YAML.
  return when {
    fileName.endsWith(".js") -> "application/javascript"
    fileName.endsWith(".css") -> "text/css"
    fileName.endsWith(".json") -> "application/json"
    fileName.endsWith(".png") -> "image/png"
    fileName.endsWith(".svg") -> "image/svg+xml"
    fileName.endsWith(".yaml") || fileName.endsWith(".yml") -> "application/yaml"
    else -> null.also { logger.warn("Could not guess content type for: $fileName") }
  }
}
