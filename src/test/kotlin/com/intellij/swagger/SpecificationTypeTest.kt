/*
 * Tests how a file gets its specification type and how positions map to model elements. The type
 * comes from the version key at the top of a file. A file without one takes the type of a
 * specification that refers to it. Marks set by actions override detection, and they can be undone
 * or cleared. The second test walks up from the leaf at a text match to the first ancestor the
 * provider maps to a model element, and prints that element's shortened class name.
 */
package com.intellij.swagger

import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiManager
import com.intellij.swagger.core.detectIsSwaggerLikeSpecificationFile
import com.intellij.swagger.core.meta.SwElementProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SpecificationTypeTest {
  @Test
  fun `a file's type comes from its version key, and a part takes the type of the specification that references it`() {
    val fixture = HostFixture(
      "api.yaml" to """
        openapi: 3.0.1
        paths: {}
        components:
          schemas:
            Pet:
              ${'$'}ref: 'parts/pet.yaml#/Pet'
      """,
      "parts/pet.yaml" to "Pet:\n  type: object",
      "sw.json" to """{"swagger": "2.0", "paths": {}}""",
      "o31.yaml" to "openapi: 3.1.0",
      "as.yaml" to "asyncapi: 2.6.0",
      "plain.yaml" to "a: b",
    )
    assertEquals("type: OpenAPI 3.0", fixture.play("type", "api.yaml"))
    // parts/pet.yaml has no version key, but api.yaml refers to it, so it takes OpenAPI 3.0.
    assertEquals("type: OpenAPI 3.0", fixture.play("type", "parts/pet.yaml"))
    assertEquals("type: Swagger 2.0", fixture.play("type", "sw.json"))
    assertEquals("type: OpenAPI 3.1", fixture.play("type", "o31.yaml"))
    assertEquals("type: AsyncAPI 2", fixture.play("type", "as.yaml"))
    assertEquals("type: Unknown", fixture.play("type", "plain.yaml"))
    // Marks outrank the content: plain.yaml becomes AsyncAPI 2 and sw.json becomes None.
    fixture.play("action", "SwMarkFileAsAsyncapi2Action", "plain.yaml")
    fixture.play("action", "SwMarkFileAsNoSpecificationAction", "sw.json")
    assertEquals("type: AsyncAPI 2", fixture.play("type", "plain.yaml"))
    assertEquals("type: None", fixture.play("type", "sw.json"))
    // Undo reverts the last mark, the one on sw.json.
    fixture.play("undo")
    assertEquals("type: Swagger 2.0", fixture.play("type", "sw.json"))
    // Clearing the mark hands plain.yaml back to detection.
    fixture.play("action", "SwClearSpecificationMarkAction", "plain.yaml")
    assertEquals("type: Unknown", fixture.play("type", "plain.yaml"))
  }

  @Test
  fun `a position maps to its model element in each family`() {
    val fixture = HostFixture(
      "sw.yaml" to """
        swagger: "2.0"
        paths:
          /p:
            get:
              parameters:
                - {name: q, in: query}
              responses:
                200: {description: ok}
        definitions:
          Pet: {type: object}
      """,
      "o30.json" to """
        {"openapi": "3.0.1", "servers": [{"url": "https://h"}], "paths": {"/p": {"post": {
          "requestBody": {"content": {"application/json": {}}}, "responses": {"200": {"description": "ok"}}}}},
          "components": {"schemas": {"Pet": {"type": "object"}}}}
      """,
      "o31.yaml" to "openapi: 3.1.0\npaths:\n  /p:\n    get:\n      responses:\n        '200': {}\ncomponents:\n  schemas:\n    Pet: {}",
      "as.yaml" to "asyncapi: 2.6.0\nchannels:\n  user:\n    subscribe: {}\ncomponents:\n  schemas:\n    Pet: {}",
    )
    fun psi(file: String) = PsiManager.getInstance(fixture.project).findFile(VfsUtil.findFile(fixture.dir.resolve(file), true)!!)!!
    fun models(file: String, vararg at: String): List<String> {
      val psi = psi(file)
      return at.map { text ->
        val model = generateSequence(psi.findElementAt(psi.text.indexOf(text))) { it.parent }.firstNotNullOf(SwElementProvider::getModelElement)
        // The Sw prefix and the Element suffix are stripped, so a class named exactly SwElement
        // becomes the empty string and is printed as Object.
        model.javaClass.simpleName.removePrefix("Sw").removeSuffix("Element").ifEmpty { "Object" }
      }
    }
    // In Swagger 2.0, /p maps to a Url element, while both paths and responses map to containers.
    assertEquals(listOf("SpecificationFile", "Container", "Url", "HttpOperation", "Parameter", "Container", "Response", "Definition"),
                 models("sw.yaml", "swagger", "paths", "/p", "get", "name", "responses", "200", "Pet"))
    assertEquals(listOf("Server", "HttpOperation", "RequestBody", "MediaType", "Response", "Container", "ObjectSchema"),
                 models("o30.json", "url", "post", "requestBody", "application", "200", "schemas", "Pet"))
    assertEquals(listOf("SpecificationFile", "HttpOperation", "Response", "Definition"), models("o31.yaml", "openapi", "get", "200", "Pet"))
    // AsyncAPI is not detected as Swagger-like, unlike Swagger 2.0 and OpenAPI 3.1.
    assertEquals(listOf(true, true, false), listOf("sw.yaml", "o31.yaml", "as.yaml").map { psi(it).detectIsSwaggerLikeSpecificationFile() })
    // AsyncAPI channel keys map only to the base element, while its schemas are definitions.
    assertEquals(listOf("Object", "Object", "Definition"), models("as.yaml", "user", "subscribe", "Pet"))
  }
}
