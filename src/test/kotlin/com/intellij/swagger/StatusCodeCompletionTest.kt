/*
 * Tests status-code completion inside responses maps of a Swagger YAML file and an OpenAPI JSON
 * file, and the text inserted for a chosen code. Each file leaves blank slots under both
 * parameters and responses, so positions can target either.
 */
package com.intellij.swagger

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StatusCodeCompletionTest {
  private val fixture = HostFixture(
    "sw.yaml" to "swagger: \"2.0\"\npaths:\n  /a:\n    get:\n      parameters:\n        \n      responses:\n        200:\n          description: ok\n        \ndefinitions: {}",
    "o.json" to """{"openapi": "3.0.1", "paths": {"/a": {"get": {"parameters": [{""}], "responses": {""}}}}}""",
  )

  @Test
  fun `status codes are offered under responses only, in YAML and JSON`() {
    assertTrue(fixture.play("complete", "sw.yaml", "10:9").lines().containsAll(listOf("200", "404", "500")))
    assertEquals("", fixture.play("complete", "sw.yaml", "6:9"))
    assertEquals("", fixture.play("complete", "sw.yaml", "9:26"))
    // 1:84 lands in the responses object and 1:64 in the parameters item.
    assertTrue("404" in fixture.play("complete", "o.json", "1:84").lines())
    assertEquals("", fixture.play("complete", "o.json", "1:64"))
  }

  @Test
  fun `a chosen code is inserted as a key whose child is indented one level below it`() {
    // Choosing 404 writes the key at the caret's indent, with a Not Found description one level
    // deeper.
    assertTrue(fixture.play("complete", "sw.yaml", "10:9", "404").contains("\n        404:\n          description: Not Found\ndefinitions"))
  }
}
