/*
 * Creates one specification from each template kind, then checks its detected type and that a
 * duplicate name is refused.
 */
package com.intellij.swagger

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class NewSpecificationTest {
  @Test
  fun `each template kind creates a specification of its type, and an existing name is refused`() {
    // The .keep file makes the specs folder exist before anything is created.
    val fixture = HostFixture("specs/.keep" to "")
    for ((kind, type) in listOf("Swagger 2.0 (YAML)" to "Swagger 2.0", "Swagger 2.0 (JSON)" to "Swagger 2.0",
                                "OpenAPI 3.0 (YAML)" to "OpenAPI 3.0", "OpenAPI 3.0 (JSON)" to "OpenAPI 3.0")) {
      val ext = if ("YAML" in kind) "yaml" else "json"
      // Letters only, so Swagger 2.0 (YAML) becomes SwaggerYAML.
      val name = kind.filter(Char::isLetter)
      val created = fixture.play("new", kind, "specs", name)
      assertTrue(created.startsWith("created: ${fixture.dir.resolve("specs/$name.$ext")}") && "title" in created, created)
      assertEquals("type: $type", fixture.play("type", "specs/$name.$ext"))
    }
    // OpenAPIYAML was already created in the loop above.
    assertTrue(fixture.play("new", "OpenAPI 3.0 (YAML)", "specs", "OpenAPIYAML").contains("already exists"))
  }
}
