/*
 * Lists the preview providers a specification can be rendered with, each carrying a display name,
 * an icon and a string identifier.
 */
package com.intellij.swagger.core.ui

import com.intellij.swagger.core.SwaggerCoreIcons
import org.jetbrains.annotations.Nls
import javax.swing.Icon

/**
 * All three entries share one icon.
 */
enum class SwPreviewType(
  @Nls val presentableName: String,
  val icon: Icon,
  val uniqueId: String
) {
  SWAGGER_UI(
    "Swagger UI", SwaggerCoreIcons.Swagger, "swagger-ui"
  ),
  REDOC(
    "Redoc", SwaggerCoreIcons.Swagger, "redoc"
  ),
  ASYNCAPI(
    "AsyncAPI", SwaggerCoreIcons.Swagger, "asyncapi"
  ),
}
