/*
 * Builds the preview pages and serves the library files of each preview type. The template
 * provider reads an HTML template from the class path, fills in the URLs the page needs to reach
 * back to the built-in server, and adds theme CSS; subclasses set only which library files may be
 * served and from where.
 */
package com.intellij.swagger.core.ui.rest.resource

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.SwaggerResult
import com.intellij.swagger.core.ui.SwPreviewType
import com.intellij.swagger.core.ui.rest.applyCss
import com.intellij.swagger.core.ui.rest.buildErrorScriptAccessUrl
import com.intellij.swagger.core.ui.rest.buildSpecificationAccessUrl
import com.intellij.swagger.core.ui.rest.buildStaticResourceAccessUrl
import com.intellij.swagger.core.ui.rest.builtInServerUrl
import com.intellij.swagger.core.ui.rest.inlineVariablesIntoTemplate
import com.intellij.util.ui.StartupUiUtil
import java.util.UUID

/**
 * A preview page from the template [templatePath] over a library served from the class path.
 */
abstract class SwTemplatePreviewResourceProvider(
  override val previewType: SwPreviewType,
  override val htmlMainContainerId: String,
  private val templatePath: String
) : SwPreviewResourceProvider {

  override fun getMainHtmlPage(specificationId: UUID): SwaggerResult<String> {
    val rawHtml = getBundledResourceResult(templatePath)
    // A missing template passes its failure straight through, since it already has the right
    // result type.
    if (rawHtml.isFailure) return rawHtml
    // The CORS proxy URL is empty unless the openapi.preview.proxy.enable registry flag is on.
    val html = inlineVariablesIntoTemplate(
      template = rawHtml.successOrThrow,
      replacements = mapOf(
        "{STATIC_RESOURCE_BASE_URL}" to buildStaticResourceAccessUrl(previewType),
        "{SPEC_URL}" to buildSpecificationAccessUrl(specificationId, previewType),
        "{ERROR_HANDLER_SCRIPT_URL}" to buildErrorScriptAccessUrl(previewType),
        "{CORS_PROXY_URL}" to if (Registry.`is`("openapi.preview.proxy.enable")) "${builtInServerUrl()}/__ij-openapi-plugin-preview-cors" else ""
      )
    )
    // The style is added after the substitution, so the placeholder pass sees only template text.
    return SwaggerResult.success(applyCss(html, getCss(StartupUiUtil.isUnderDarcula)))
  }
}

/**
 * Swagger UI from its webjar, whose single folder below `swagger-ui` is the version.
 */
class SwaggerUiResourceProvider : SwTemplatePreviewResourceProvider(SwPreviewType.SWAGGER_UI, "swagger-ui", "htmlTemplates/swagger-ui-index.html") {
  /**
   * Only the three listed file names are offered as allowed, under the webjar's root folder.
   */
  override fun getLibraryResource(resourcePath: String): SwaggerResult<VirtualFile> =
    getAllowedResourceFromLibraryWithUnknownVersion(
      listOf("swagger-ui-bundle.js", "swagger-ui-standalone-preset.js", "swagger-ui.css"), "META-INF/resources/webjars/swagger-ui", resourcePath
    )
}

class AsyncApiResourceProvider : SwTemplatePreviewResourceProvider(SwPreviewType.ASYNCAPI, "asyncapi", "htmlTemplates/asyncapi-index.html") {
  /**
   * AsyncAPI files come from the plug-in's own com/intellij/swagger folder, limited to the two
   * listed paths.
   */
  override fun getLibraryResource(resourcePath: String): SwaggerResult<VirtualFile> =
    getAllowedResourceFromLibrary(listOf("asyncapi/index.js", "asyncapi/default.min.css"), "com/intellij/swagger", resourcePath)
}
