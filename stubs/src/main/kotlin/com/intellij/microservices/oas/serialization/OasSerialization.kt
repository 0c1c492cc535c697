// Stand-in of the IDE's OpenAPI serialization.
package com.intellij.microservices.oas.serialization

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator.Feature
import com.intellij.microservices.oas.*
import com.intellij.microservices.url.UrlTargetInfo

private val YAML = ObjectMapper(YAMLFactory.builder().disable(Feature.WRITE_DOC_START_MARKER).enable(Feature.MINIMIZE_QUOTES).build())

fun generateOasPreview(spec: OpenApiSpecification): String {
  val root = linkedMapOf<String, Any>("openapi" to "3.0.1", "info" to mapOf("title" to "OpenAPI definition", "version" to "v0"))
  if (spec.servers.isNotEmpty()) root["servers"] = spec.servers.map { mapOf("url" to it) }
  root["paths"] = spec.paths.associate { p -> p.path to p.operations.associate { it.method.lowercase() to operation(p.path) } }
  return YAML.writeValueAsString(root)
}

private fun operation(path: String): Map<String, Any> {
  val variables = Regex("\\{([^{}/]+)}").findAll(path).map { it.groupValues[1] }.distinct().toList()
  val parameters = variables.map { linkedMapOf("name" to it, "in" to "path", "required" to true, "schema" to mapOf("type" to "string")) }
  return (if (parameters.isEmpty()) mapOf() else mapOf("parameters" to parameters)) + ("responses" to mapOf("200" to mapOf("description" to "OK")))
}

fun getSpecificationByUrls(urls: Iterable<UrlTargetInfo>): OpenApiSpecification = listOf(OpenApiSpecification(
  urls.map { t -> OasEndpointPath(t.path.getPresentation(), t.methods.map { OasOperation(it) }) },
  urls.flatMap { t -> t.authorities.flatMap { a -> t.schemes.ifEmpty { listOf("http") }.map { "$it://$a" } } }
)).squashOpenApiSpecifications()

/** The paths of all, with the operations of a path merged by method, and their servers. */
fun List<OpenApiSpecification>.squashOpenApiSpecifications(): OpenApiSpecification {
  val paths = LinkedHashMap<String, LinkedHashMap<String, OasOperation>>()
  for (path in flatMap { it.paths }) {
    val known = paths.getOrPut(path.path) { LinkedHashMap() }
    path.operations.forEach { known.putIfAbsent(it.method.lowercase(), it) }
  }
  return OpenApiSpecification(paths.map { (p, ops) -> OasEndpointPath(p, ops.values.toList()) }, flatMap { it.servers }.distinct())
}
