/*
 * Maps each supported specification type to a bundled schema path. It caches the parsed schema per
 * path in a concurrent map and returns the path together with the schema.
 */
package com.intellij.swagger.core.model

import com.intellij.openapi.components.Service
import com.intellij.swagger.core.SwSpecificationType
import com.jetbrains.jsonSchema.impl.JsonSchemaObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The bundled JSON schemas of the specification types, read once, without asking the JSON-schema providers.
 */
@Service(Service.Level.PROJECT)
class SwSpecificationSchemaStorage {
  private val schemas = ConcurrentHashMap<String, Pair<String, JsonSchemaObject>>()

  fun getSchemaFor(specType: SwSpecificationType): Pair<String, JsonSchemaObject>? {
    val path = when (specType) {
      SwSpecificationType.SWAGGER_2 -> "schemas/swagger-2.0.json"
      SwSpecificationType.OPENAPI_3 -> "schemas/openapi-3.0.json"
      SwSpecificationType.OPENAPI_3_1 -> "schemas/openapi-3.1.json"
      SwSpecificationType.ASYNCAPI_2_6 -> "schemas/asyncapi-2.json"
      else -> return null
    }
    return schemas.getOrPut(path) {
      // A missing resource returns null from the whole method before anything is cached, so the
      // next call tries again. Types outside the four branches return null as well.
      val stream = javaClass.classLoader.getResourceAsStream(path) ?: return null
      path to stream.use { JsonSchemaObject.load(it) }
    }
  }
}
