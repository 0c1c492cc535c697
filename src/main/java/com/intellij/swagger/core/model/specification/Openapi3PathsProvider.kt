/*
 * Supplies the OpenAPI 3 key names behind the SwPathsProvider properties, such as servers for
 * authorities and components for shared definitions.
 */
package com.intellij.swagger.core.model.specification

object Openapi3PathsProvider : SwPathsProvider() {
  override val AUTHORITIES = "servers"
  override val CONTENT = "content"
  override val REQUEST_BODY = "requestBody"
  override val OBJECT_DEFINITIONS = "schemas"
  override val MODEL_DEFINITIONS: Collection<String>
    get() = listOf(LINKS, CALLBACKS, SECURITY_SCHEMES)
  override val COMPONENTS = "components"
  override val REQUEST_BODIES = "requestBodies"
}
