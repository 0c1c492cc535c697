package com.intellij.swagger.core.codegen.completion

/**
 * The bundled metadata of one generator: its target languages and the properties it knows.
 * Mutable with defaults, as a plain Jackson mapper fills it.
 */
class CodegenMeta {
  var languages: List<String> = emptyList()
  var properties: List<PropertyMeta> = emptyList()
}

class PropertyMeta {
  var propertyName: String = ""
  var defaultValue: String? = null
  var hint: String? = null
}
