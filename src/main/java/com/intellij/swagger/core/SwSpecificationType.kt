package com.intellij.swagger.core

/**
 * What a file is as an API specification. [NONE] and its subtypes are not specifications; [UNKNOWN] marks a
 * YAML/JSON file without a version key that may be a part of a specification.
 */
sealed class SwSpecificationType(private val presentableName: String) {
  sealed interface SwaggerLikeRestAPI
  sealed interface Swagger2Family
  sealed interface OpenAPI3Family
  sealed interface AsyncAPIFamily

  open class NONE internal constructor(name: String = "None") : SwSpecificationType(name) {
    companion object : NONE()
  }

  object UNKNOWN : NONE("Unknown")
  object SWAGGER_2 : SwSpecificationType("Swagger 2.0"), Swagger2Family, SwaggerLikeRestAPI
  object OPENAPI_3 : SwSpecificationType("OpenAPI 3.0"), OpenAPI3Family, SwaggerLikeRestAPI
  object OPENAPI_3_1 : SwSpecificationType("OpenAPI 3.1"), OpenAPI3Family, SwaggerLikeRestAPI
  object ASYNCAPI_2_6 : SwSpecificationType("AsyncAPI 2"), AsyncAPIFamily

  override fun toString(): String = presentableName

  companion object {
    val SPECIFICATIONS: List<SwSpecificationType> get() = listOf(SWAGGER_2, OPENAPI_3, OPENAPI_3_1, ASYNCAPI_2_6)
  }
}
