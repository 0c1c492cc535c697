// Stand-in of the IDE's OpenAPI model of endpoints.
package com.intellij.microservices.oas

class OpenApiSpecification(val paths: List<OasEndpointPath>, val servers: List<String> = emptyList())

class OasEndpointPath(val path: String, val operations: List<OasOperation>)

class OasOperation(val method: String)
