package com.intellij.swagger.core.providers

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

object SwJsonSchemaPatchUtils {
  /** A copy of [base] with [patch] merged in: objects are merged key by key, any other value of [patch] wins. */
  fun mergeTrees(base: JsonNode, patch: JsonNode): JsonNode {
    if (base !is ObjectNode || patch !is ObjectNode) return patch.deepCopy()
    val result = base.deepCopy()
    for ((name, value) in patch.properties()) {
      result.set<JsonNode>(name, result.get(name)?.let { mergeTrees(it, value) } ?: value.deepCopy())
    }
    return result
  }
}
