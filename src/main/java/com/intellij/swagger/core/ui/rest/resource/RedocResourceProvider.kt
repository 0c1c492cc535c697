/*
 * Serves the Redoc flavor of the preview: it names the page container, limits library files to an
 * allow list, answers a few dynamic requests itself, and builds the main HTML page. Dynamic
 * requests are checked in order. The icon path gets an SVG that matches the current theme, a
 * request with no specification id gets an empty JSON object, and anything else falls through to
 * the interface default, which reports an unknown resource. The main page is the bundled Redoc
 * template with the resource, specification and error-script URLs and the theme settings inlined,
 * then styled with CSS for the current theme.
 */
package com.intellij.swagger.core.ui.rest.resource

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.SwaggerResource
import com.intellij.swagger.core.SwaggerResult
import com.intellij.swagger.core.ui.SwPreviewType
import com.intellij.swagger.core.ui.rest.applyCss
import com.intellij.swagger.core.ui.rest.buildCustomBundledResourceAccessUrl
import com.intellij.swagger.core.ui.rest.buildErrorScriptAccessUrl
import com.intellij.swagger.core.ui.rest.buildSpecificationAccessUrl
import com.intellij.swagger.core.ui.rest.buildStaticResourceAccessUrl
import com.intellij.swagger.core.ui.rest.inlineVariablesIntoTemplate
import com.intellij.swagger.core.ui.rest.SwUrlParser
import com.intellij.util.ui.StartupUiUtil

import java.util.UUID

class RedocResourceProvider : SwPreviewResourceProvider {

  override val previewType: SwPreviewType get() = SwPreviewType.REDOC

  override val htmlMainContainerId: String get() = "redocly_container"

  override fun getLibraryResource(resourcePath: String): SwaggerResult<VirtualFile> {
    // The library path is passed as the effective path, so no version-folder lookup happens,
    // unlike getAllowedResourceFromLibraryWithUnknownVersion.
    return getAllowedResourceFromLibrary(REDOC_RESOURCES_ALLOW_LIST, "com/intellij/swagger", resourcePath)
  }

  override fun getDynamicResource(urlParser: SwUrlParser): SwaggerResult<SwaggerResource> {
    val resourcePath = urlParser.recognizeResourcePath()
    // This check comes before the specification-id check, so the icon is served even when the URL
    // carries no specification id.
    if (resourcePath == "redoc-icon.svg") {
      val iconName = if (StartupUiUtil.isUnderDarcula) "redocIcon_dark.svg" else "redocIcon_light.svg"
      val iconFile = getVirtualFileResult("icons/redoc/$iconName")
      return wrapVirtualFileResult(iconFile)
    }

    // Without a specification id, the request still succeeds with a parseable empty JSON document
    // instead of a failure.
    return if (urlParser.recognizeSpecificationId() == null) {
      val stubSpecification = SwaggerResource("{}".toByteArray(), "application/json")
      SwaggerResult.success(stubSpecification)
    } else {
      // The default implementation fails with DOES_NOT_EXIST, so any path not matched above is
      // reported as unknown.
      super.getDynamicResource(urlParser)
    }
  }

  override fun getMainHtmlPage(specificationId: UUID): SwaggerResult<String> {
    val rawHtml = getBundledResourceResult("htmlTemplates/redoc-index.html")
    // The failed result already has type SwaggerResult<String>, so it can be returned as is
    // without rewrapping.
    if (rawHtml.isFailure) return rawHtml
    val htmlWithFulfilledValues = inlineVariablesIntoTemplate(
      template = rawHtml.successOrThrow,
      replacements = mapOf(
        "{STATIC_RESOURCE_BASE_URL}" to buildStaticResourceAccessUrl(SwPreviewType.REDOC),
        "{CUSTOM_BUNDLED_RESOURCE_BASE_URL}" to buildCustomBundledResourceAccessUrl(SwPreviewType.REDOC),
        "{SPEC_URL}" to buildSpecificationAccessUrl(specificationId, SwPreviewType.REDOC),
        "{ERROR_HANDLER_SCRIPT_URL}" to buildErrorScriptAccessUrl(SwPreviewType.REDOC),
        "{LICENSE_KEY}" to "",
        "{THEME}" to getRedocThemeSettings(StartupUiUtil.isUnderDarcula)
      )
    )
    return SwaggerResult.success(applyCss(htmlWithFulfilledValues, getCss(StartupUiUtil.isUnderDarcula)))
  }
}
