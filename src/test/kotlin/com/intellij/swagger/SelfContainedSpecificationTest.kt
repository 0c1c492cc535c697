/*
 * Tests the actions that write a self-contained copy of a specification, with external $ref
 * targets copied into components, and the helper that does the inlining. api.yaml has a local Pet
 * schema and refs to a file that refers on to another, to a missing file, and to a missing key.
 * bad.yaml is malformed YAML, and plain.yaml has no version key.
 */
package com.intellij.swagger

import com.fasterxml.jackson.databind.ObjectMapper
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.swagger.core.SwSpecificationType.OPENAPI_3
import com.intellij.swagger.core.ui.SpecificationReferencesInlineHelper
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class SelfContainedSpecificationTest {
  private val fixture = HostFixture(
    "api.yaml" to """
      openapi: 3.0.1
      paths: {}
      components:
        schemas:
          Pet:
            type: string
          A:
            ${'$'}ref: 'defs/pet.yaml#/Pet'
          B:
            ${'$'}ref: 'none.yaml#/X'
          C:
            ${'$'}ref: 'defs/tag.yaml#/Y'
    """,
    "defs/pet.yaml" to "Pet:\n  properties:\n    tag:\n      \$ref: 'tag.yaml#/Tag'",
    "defs/tag.yaml" to "Tag:\n  type: integer",
    "bad.yaml" to "openapi: 3.0.1\ninfo:\n  title: \"x\npaths: {}",
    "plain.yaml" to "a: b",
  )

  @Test
  fun `both actions write a new scratch with external refs inlined, a broken or non-spec file gives none`() {
    for (kind in listOf("Json", "Yaml")) {
      val action = "SwGenerate${kind}SelfContainedSpecificationAction"
      // Finds the path of the scratch that the action opened, matched by the extension for the
      // current kind.
      fun scratch(out: String) = Regex("opened: .*/api\\.self-contained.*\\.${kind.lowercase()}").find(out)!!.value
      val first = fixture.play("action", action, "api.yaml")
      // The external Pet clashes with the local Pet, so its copy is named Pet_1. The regex accepts
      // the key spelled both in JSON and in YAML.
      assertTrue(first.contains(Regex("\\\$ref\"? ?: \"#/components/schemas/Pet_1\"")), first)
      // Running the action twice opens two distinct scratches rather than writing to the same one.
      assertNotEquals(scratch(first), scratch(fixture.play("action", action, "api.yaml")))
      assertFalse(fixture.play("action", action, "bad.yaml").contains("opened"))
      // For a file with no specification type, the action is hidden.
      assertTrue(fixture.play("action", action, "plain.yaml").contains("visible=false"))
    }
  }

  @Test
  fun `clashing names get a suffix, nested refs are followed up to the depth limit, missing targets are skipped`() {
    val file = VfsUtil.findFile(fixture.dir.resolve("api.yaml"), true)!!
    // limit is handed to the helper as its depth bound, and Pet, the name the local schema already
    // holds, goes in the last argument.
    fun schemas(limit: Int) = ObjectMapper().readTree(
      SpecificationReferencesInlineHelper(limit).inlineExternalDefinitions(String(file.contentsToByteArray()), OPENAPI_3, file, listOf("Pet"))
    )["components"]["schemas"]
    val all = schemas(10)
    // Copied definitions come after the existing ones in the order met: Pet_1 from A, then Tag
    // reached through Pet_1.
    assertEquals(listOf("Pet", "A", "B", "C", "Pet_1", "Tag"), all.fieldNames().asSequence().toList())
    assertEquals("#/components/schemas/Tag", all["Pet_1"]["properties"]["tag"]["\$ref"].asText())
    // With limit 1, the nested ref inside Pet_1 is left as written.
    assertEquals("tag.yaml#/Tag", schemas(1)["Pet_1"]["properties"]["tag"]["\$ref"].asText())
    // A ref into a file that does not exist is kept unchanged.
    assertEquals("none.yaml#/X", all["B"]["\$ref"].asText())
  }
}
