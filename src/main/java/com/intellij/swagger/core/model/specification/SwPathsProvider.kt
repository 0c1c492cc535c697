package com.intellij.swagger.core.model.specification

/**
 * Names of the sections of a specification; the defaults are those of Swagger 2.0, and a section that a family
 * does not have is empty.
 */
abstract class SwPathsProvider {
  open val PATHS = "paths"
  open val OBJECT_DEFINITIONS = "definitions"
  open val RESPONSES = "responses"
  open val PARAMETERS = "parameters"
  open val COMPONENTS = ""
  open val REQUEST_BODIES = ""
  open val CALLBACKS = "callbacks"
  open val EXAMPLES = "examples"
  open val HEADERS = "headers"
  open val LINKS = "links"
  open val SECURITY_SCHEMES = "securitySchemes"
  open val AUTHORITIES = "host"
  open val CONTENT = "produces"
  open val REQUEST_BODY = ""
  open val MODEL_DEFINITIONS: Collection<String> = emptyList()
}

object Swagger2PathsProvider : SwPathsProvider() {
  override val SECURITY_SCHEMES = "securityDefinitions"
}

object Asyncapi2PathsProvider : SwPathsProvider() {
  override val PATHS = "channels"
  override val OBJECT_DEFINITIONS = "schemas"
  override val COMPONENTS = "components"
  override val AUTHORITIES = "servers"
  override val RESPONSES = "messages"
}

/** Where the object definitions lie: `definitions` or `components/schemas`. */
internal val SwPathsProvider.definitionsPath: Array<String>
  get() = listOfNotNull(COMPONENTS.ifEmpty { null }, OBJECT_DEFINITIONS).toTypedArray()
