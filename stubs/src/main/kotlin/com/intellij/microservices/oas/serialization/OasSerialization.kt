// Stand-in of the IDE's OpenAPI serialization: a model built from URL targets, merged, and written as OpenAPI YAML.
package com.intellij.microservices.oas.serialization

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator
import com.intellij.microservices.oas.OasEndpointPath
import com.intellij.microservices.oas.OasOperation
import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.microservices.url.UrlTargetInfo

private val YAML = ObjectMapper(YAMLFactory.builder()
                                  .disable(YAMLGenerator.Feature.WRITE_DOC_START_MARKER)
                                  .enable(YAMLGenerator.Feature.MINIMIZE_QUOTES)
                                  .build())

fun generateOasPreview(spec: OpenApiSpecification): String {
  val root = linkedMapOf<String, Any>("openapi" to "3.0.1", "info" to linkedMapOf("title" to "OpenAPI definition", "version" to "v0"))
  if (spec.servers.isNotEmpty()) root["servers"] = spec.servers.map { mapOf("url" to it) }
  root["paths"] = spec.paths.associateTo(LinkedHashMap()) { p ->
    p.path to p.operations.associateTo(LinkedHashMap()) { it.method.lowercase() to operation(p.path) }
  }
  return YAML.writeValueAsString(root)
}

private fun operation(path: String): Map<String, Any> {
  val result = LinkedHashMap<String, Any>()
  val variables = Regex("\\{([^{}/]+)}").findAll(path).map { it.groupValues[1] }.distinct().toList()
  if (variables.isNotEmpty()) {
    result["parameters"] = variables.map {
      linkedMapOf("name" to it, "in" to "path", "required" to true, "schema" to mapOf("type" to "string"))
    }
  }
  result["responses"] = mapOf("200" to mapOf("description" to "OK"))
  return result
}

fun getSpecificationByUrls(urls: Iterable<UrlTargetInfo>): OpenApiSpecification {
  val servers = urls.flatMap { t -> t.authorities.flatMap { a -> t.schemes.ifEmpty { listOf("http") }.map { "$it://$a" } } }
  val paths = urls.map { t -> OasEndpointPath(t.path.getPresentation(), t.methods.map { OasOperation(it.lowercase()) }) }
  return listOf(OpenApiSpecification(paths, servers)).squashOpenApiSpecifications()
}

/** One specification with the paths of all (operations of one path merged) and their servers. */
fun List<OpenApiSpecification>.squashOpenApiSpecifications(): OpenApiSpecification {
  val operations = LinkedHashMap<String, LinkedHashMap<String, OasOperation>>()
  for (path in flatMap { it.paths }) {
    val known = operations.getOrPut(path.path) { LinkedHashMap() }
    path.operations.forEach { known.putIfAbsent(it.method.lowercase(), it) }
  }
  return OpenApiSpecification(operations.map { (path, ops) -> OasEndpointPath(path, ops.values.toList()) }, flatMap { it.servers }.distinct())
}
