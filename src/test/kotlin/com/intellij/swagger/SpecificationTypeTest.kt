package com.intellij.swagger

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
      "plain.yaml" to "a: b",
    )
    assertEquals("type: OpenAPI 3.0", fixture.play("type", "api.yaml"))
    assertEquals("type: OpenAPI 3.0", fixture.play("type", "parts/pet.yaml"))
    assertEquals("type: Swagger 2.0", fixture.play("type", "sw.json"))
    assertEquals("type: Unknown", fixture.play("type", "plain.yaml"))
  }
}
