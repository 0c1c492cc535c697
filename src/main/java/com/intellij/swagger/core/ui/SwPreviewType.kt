package com.intellij.swagger.core.ui

import com.intellij.swagger.core.SwaggerCoreIcons
import org.jetbrains.annotations.Nls
import java.util.Objects
import javax.swing.Icon

/**
 * All three entries share one icon. requireNonNull makes enum initialization fail if that icon is
 * null.
 */
enum class SwPreviewType(
  @Nls val presentableName: String,
  val icon: Icon,
  val uniqueId: String
) {
  SWAGGER_UI(
    "Swagger UI", Objects.requireNonNull(SwaggerCoreIcons.Swagger, "Swagger must not be null"), "swagger-ui"
  ),
  REDOC(
    "Redoc", Objects.requireNonNull(SwaggerCoreIcons.Swagger, "Swagger must not be null"), "redoc"
  ),
  ASYNCAPI(
    "AsyncAPI", Objects.requireNonNull(SwaggerCoreIcons.Swagger, "Swagger must not be null"), "asyncapi"
  ),
}
