// Stand-in of the IDE's JSON Schema objects, read by Jackson, and the resolver that walks them along a position.
package com.jetbrains.jsonSchema.impl

import com.fasterxml.jackson.databind.*
import com.intellij.json.psi.*
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import org.jetbrains.yaml.psi.*
import java.io.InputStream

/**
 * A node of a schema file. Its pointer: root "/", then "p/properties/NAME", "p/patternProperties/PATTERN",
 * "p/additionalProperties", "p/items"; branch i of a oneOf/anyOf/allOf at p is "p/i"; a local $ref leads to its target.
 */
class JsonSchemaObject private constructor(private val root: JsonNode, internal val node: JsonNode, val pointer: String) {
  private fun child(path: String, child: JsonNode) = JsonSchemaObject(root, child, (if (pointer == "/") "" else pointer) + "/" + path)

  /** The end of this node's chain of local $refs, or this node. */
  internal fun deref(): JsonSchemaObject {
    var s = this
    repeat(32) {
      val ref = s.node.path("\$ref").asText()
      if (!ref.startsWith("#")) return s
      val path = ref.substring(1)
      val target = if (path.isEmpty() || path.startsWith("/")) root.at(path) else return s
      if (target.isMissingNode) return s
      s = JsonSchemaObject(root, target, if (path.isEmpty()) "/" else pointerOf(path))
    }
    return s
  }

  internal fun branches(keyword: String): List<JsonSchemaObject> {
    val array = node.path(keyword)
    return if (array.isArray) (0 until array.size()).map { child("$it", array[it]) } else emptyList()
  }

  /** The node's own schemas for a property name or an array index (an Int). */
  internal fun children(step: Any): List<JsonSchemaObject> {
    if (step is Int) {
      val items = node.path("items")
      return if (items.isObject) listOf(child("items", items)) else if (items.has(step)) listOf(child("items/$step", items[step])) else emptyList()
    }
    val name = step as String
    node.path("properties")[name]?.let { return listOf(child("properties/$name", it)) }
    val result = node.path("patternProperties").properties()
      .filter { runCatching { Regex(it.key).containsMatchIn(name) }.getOrDefault(false) }.map { child("patternProperties/" + it.key, it.value) }
    val additional = node.path("additionalProperties")
    return if (result.isEmpty() && additional.isObject) listOf(child("additionalProperties", additional)) else result
  }

  companion object {
    /** Reads a schema file; gives its root node. */
    fun load(stream: InputStream) = ObjectMapper().readTree(stream).let { JsonSchemaObject(it, it, "/") }

    /** A $ref path as a pointer: unescaped, without the combinator keyword before a branch index. */
    private fun pointerOf(ref: String): String {
      val parts = ref.substring(1).split("/")
      return parts.indices.filterNot { i ->
        parts[i].matches(Regex("oneOf|anyOf|allOf")) && i + 1 < parts.size && parts[i + 1].matches(Regex("\\d+")) && (i == 0 || parts[i - 1] != "properties")
      }.joinToString("") { "/" + parts[it].replace("~1", "/").replace("~0", "~") }
    }
  }
}

class JsonPointerPosition {
  internal val steps = mutableListOf<Any>()
  internal val values = mutableListOf<PsiElement?>()
  internal var root: PsiElement? = null

  fun addPrecedingStep(step: Any, value: PsiElement?) {
    steps.add(0, step)
    values.add(0, value)
  }
}

/** Keeps at each node the oneOf/anyOf branches that the value there can match (type, required properties). */
class JsonSchemaResolver(project: Project, private val schema: JsonSchemaObject, private val position: JsonPointerPosition) {
  fun resolve(): Collection<JsonSchemaObject> {
    var current = mutableListOf<JsonSchemaObject>().also { expand(schema, position.root, it, 0) }
    for ((i, step) in position.steps.withIndex()) {
      val next = mutableListOf<JsonSchemaObject>()
      for (s in current) for (child in children(s, step)) expand(child, position.values[i], next, 0)
      current = next
    }
    return current
  }

  private companion object {
    val ALTERNATIVES = listOf("oneOf", "anyOf")

    fun children(s: JsonSchemaObject, step: Any): List<JsonSchemaObject> = s.deref().let { it.children(step) + it.branches("allOf").flatMap { b -> children(b, step) } }

    /** Gives the node (its $ref target), or else the branches of it that fit. */
    fun expand(s: JsonSchemaObject, value: PsiElement?, out: MutableList<JsonSchemaObject>, depth: Int) {
      val target = s.deref()
      val fitting = ALTERNATIVES.flatMap { target.branches(it) }.filter { fits(it, value, depth) }
      if (fitting.isEmpty() || depth > 16) out += target else fitting.forEach { expand(it, value, out, depth + 1) }
    }

    /** Whether the value (none: any) can match the schema. */
    fun fits(schema: JsonSchemaObject, value: PsiElement?, depth: Int): Boolean {
      val s = schema.deref()
      if (value == null || depth > 16) return true
      val kind = kind(value)
      val type = s.node["type"]?.toString()
      if (type != null && "\"$kind\"" !in type && !(kind == "integer" && "\"number\"" in type)) return false
      val keys = when (value) {
        is YAMLMapping -> value.keyValues.map { it.keyText }
        is JsonObject -> value.children.mapNotNull { (it as? JsonProperty)?.name }
        else -> emptyList()
      }
      if (!s.node.path("required").all { it.asText() in keys }) return false
      if (s.branches("allOf").any { !fits(it, value, depth + 1) }) return false
      val alternatives = ALTERNATIVES.flatMap { s.branches(it) }
      return alternatives.isEmpty() || alternatives.any { fits(it, value, depth + 1) }
    }

    fun kind(value: PsiElement): String {
      if (value is YAMLMapping || value is JsonObject) return "object"
      if (value is YAMLSequence || value is JsonArray) return "array"
      val text = value.text
      if (value is JsonLiteral && value !is JsonStringLiteral) return when {
        text == "true" || text == "false" -> "boolean"
        text == "null" -> "null"
        text.matches(Regex("-?\\d+")) -> "integer"
        text.matches(Regex("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) -> "number"
        else -> "string"
      }
      return when {
        value !is YAMLScalar || text[0] in "\"'|>" -> "string"
        text.matches(Regex("~|null|Null|NULL")) -> "null"
        text.matches(Regex("true|True|TRUE|false|False|FALSE")) -> "boolean"
        text.matches(Regex("[-+]?(\\d+|0o[0-7]+|0x\\p{XDigit}+)")) -> "integer"
        text.matches(Regex("[-+]?(\\.\\d+|\\d+(\\.\\d*)?)([eE][-+]?\\d+)?|[-+]?\\.(inf|Inf|INF)|\\.(nan|NaN|NAN)")) -> "number"
        else -> "string"
      }
    }
  }
}
