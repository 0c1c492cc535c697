/*
 * Loads resources bundled on the class path and builds the theme styling of the preview pages. A
 * missing resource is reported as a DOES_NOT_EXIST failure that carries both a user message and an
 * internal log message; the request handler turns it into a 404.
 */
package com.intellij.swagger.core.ui.rest.resource

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.ErrorType
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.SwaggerResource
import com.intellij.swagger.core.SwaggerResult
import com.intellij.swagger.core.getBundledResource
import com.intellij.util.ui.StartupUiUtil

/**
 * The Redoc files that may be served, under the library path `com/intellij/swagger`.
 */
val REDOC_RESOURCES_ALLOW_LIST: Collection<String> = listOf("redoc/redoc.standalone.js")

/**
 * Reads through the class loader of SwaggerResource, so paths are relative to the class path root,
 * with no leading slash.
 */
fun getBundledResourceResult(path: String): SwaggerResult<String> {
  // The stream is closed after reading and its bytes are decoded as UTF-8; a missing resource
  // gives null here.
  val text = SwaggerResource::class.java.classLoader.getResourceAsStream(path)?.use { String(it.readBytes(), Charsets.UTF_8) }
  return if (text != null) SwaggerResult.success(text)
  else SwaggerResult.failure(ErrorType.DOES_NOT_EXIST, SwaggerBundle.message("preview.error.resource.unknown.text", path),
                             "Bundled resource is not found: $path")
}

/**
 * Callers cannot tell a missing resource from an empty one.
 */
fun getBundledResourceStringOrEmpty(path: String): String = getBundledResourceResult(path).let {
  if (it.isFailure) "" else it.successOrThrow
}

fun getVirtualFileResult(path: String): SwaggerResult<VirtualFile> {
  // A directory counts as missing, so only files are served.
  val file = getBundledResource(path)?.takeIf { !it.isDirectory }
  return if (file != null) SwaggerResult.success(file)
  else SwaggerResult.failure(ErrorType.DOES_NOT_EXIST, SwaggerBundle.message("preview.error.resource.unknown.text", path),
                             "Bundled file is not found: $path")
}

/**
 * Thin scrollbars in the colours of the IDE theme.
 */
fun getScrollbarCss(): String {
  // The thumb colour follows the current theme, read at call time.
  val thumb = if (StartupUiUtil.isUnderDarcula) "#5b5e60" else "#c9c9c9"
  return "::-webkit-scrollbar { width: 8px; height: 8px; } ::-webkit-scrollbar-thumb { background: $thumb; border-radius: 4px; }"
}

/**
 * The CSS of the preview pages: the scrollbars, and a dark background under a dark theme.
 */
fun getCss(isDarcula: Boolean): String =
  getScrollbarCss() + if (isDarcula) " body { background-color: #2b2b2b; color: #bbbbbb; }" else ""

/**
 * The Redoc `theme` option as JSON.
 */
fun getRedocThemeSettings(isDarcula: Boolean): String =
  if (!isDarcula) "{}"
  else """{"colors":{"text":{"primary":"#bbbbbb"}},"sidebar":{"backgroundColor":"#3c3f41","textColor":"#bbbbbb"},""" +
       """"rightPanel":{"backgroundColor":"#2b2b2b"},"typography":{"code":{"color":"#bbbbbb"}}}"""
