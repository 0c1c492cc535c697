/*
 * Builds the error-page resources for the preview: a JavaScript snippet with the container id and
 * the error page URL filled in, and the error HTML page, either with a given message inlined or
 * left as a bare template. Each entry point loads a bundled template, returns that load failure
 * unchanged if it fails, replaces placeholders, adds CSS, and encodes the text as bytes with a
 * content type. The CSS is chosen when the call runs, so only a page built under the dark theme
 * gets the extra dark stylesheet.
 */
package com.intellij.swagger.core.ui.rest.resource

import com.intellij.swagger.core.SwaggerResource
import com.intellij.swagger.core.SwaggerResult
import com.intellij.swagger.core.ui.rest.applyCss
import com.intellij.swagger.core.ui.rest.buildErrorHtmlPageAccessUrl
import com.intellij.swagger.core.ui.rest.inlineVariablesIntoTemplate
import com.intellij.util.ui.StartupUiUtil

private const val ERROR_PAGE = "htmlTemplates/error.html"
private const val ERROR_SCRIPT = "js/error.js"

private const val ERROR_CSS = "css/error/error.css"
private const val ERROR_CSS_DARK = "css/error/error-dark.css"

private const val PRESENTABLE_ERROR_TEXT = "{ERROR}"
private const val ROOT_CONTAINER_ID = "{CONTAINER_NAME}"
private const val ERROR_HTML_PAGE_URL = "{ERROR_HTML_PAGE_URL}"

/**
 * The provider's container id and preview type decide the inlined values, so each preview type
 * gets its own copy of the same script.
 */
fun getErrorHandlingScript(resourceProvider: SwPreviewResourceProvider): SwaggerResult<SwaggerResource> {
  val errorHandlingScript = getBundledResourceResult(ERROR_SCRIPT)
  if (errorHandlingScript.isFailure) return SwaggerResult.failure(errorHandlingScript.failureOrThrow)
  val scriptWithFulfilledValues = inlineVariablesIntoTemplate(
    template = errorHandlingScript.successOrThrow,
    replacements = mapOf(
      ROOT_CONTAINER_ID to resourceProvider.htmlMainContainerId,
      ERROR_HTML_PAGE_URL to buildErrorHtmlPageAccessUrl(resourceProvider.previewType)
    )
  )
  val scriptBytes = scriptWithFulfilledValues.toByteArray()
  return SwaggerResult.success(SwaggerResource(scriptBytes, "application/javascript"))
}

fun getErrorHtml(error: String): SwaggerResult<SwaggerResource> {
  val html = getBundledResourceResult(ERROR_PAGE)
  if (html.isFailure) return SwaggerResult.failure(html.failureOrThrow)
  // Only the {ERROR} placeholder is replaced, and the message is inlined exactly as given.
  val errorHtml = inlineVariablesIntoTemplate(html.successOrThrow, mapOf(PRESENTABLE_ERROR_TEXT to error))
  val finalHtml = applyCss(errorHtml, getCss())
  return SwaggerResult.success(SwaggerResource(finalHtml.toByteArray(), "text/html"))
}

/**
 * Unlike getErrorHtml, no placeholders are replaced here, so any placeholder in the page is served
 * as it stands.
 */
fun getErrorHtmlTemplate(): SwaggerResult<SwaggerResource> {
  val html = getBundledResourceResult(ERROR_PAGE)
  if (html.isFailure) return SwaggerResult.failure(html.failureOrThrow)
  val errorHandlerHtml = html.successOrThrow
  val finalHtml = applyCss(errorHandlerHtml, getCss())
  return SwaggerResult.success(SwaggerResource(finalHtml.toByteArray(), "text/html"))
}

/**
 * The dark sheet is appended after the base and scrollbar CSS, so on equal specificity its rules
 * override the base ones.
 */
private fun getCss(): String {
  val isDarcula = StartupUiUtil.isUnderDarcula
  var css = getBundledResourceStringOrEmpty(ERROR_CSS) + getScrollbarCss()
  if (isDarcula) css += getBundledResourceStringOrEmpty(ERROR_CSS_DARK)
  return css
}
