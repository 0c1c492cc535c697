/*
 * Loads the plug-in's SVG icons once, when the object is first used, with paths resolved through
 * this class; @JvmField lets Java code read them as static fields.
 */
package com.intellij.swagger.core

import com.intellij.openapi.util.IconLoader
import javax.swing.Icon

object SwaggerCoreIcons {
  @JvmField val Swagger: Icon = load("/icons/swagger.svg")
  @JvmField val OpenapiDiff: Icon = load("/icons/openapiDiff.svg")
  @JvmField val Endpoint: Icon = load("/icons/endpoint.svg")
  @JvmField val EndpointGutter: Icon = load("/icons/endpointGutter.svg")

  private fun load(path: String): Icon = IconLoader.getIcon(path, SwaggerCoreIcons::class.java)
}
