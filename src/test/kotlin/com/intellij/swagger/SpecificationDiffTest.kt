package com.intellij.swagger

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SpecificationDiffTest {
  private fun spec(paths: String) = "openapi: 3.0.1\npaths:\n" + paths.trimIndent().prependIndent("  ")

  private fun op(parameter: String = "", extra: String = "") =
    "get:\n  $extra\n  parameters:\n    - {name: q, in: query$parameter}\n  responses: {'200': {description: ok}}"

  private fun diff(a: String, b: String, vararg files: Pair<String, String>) =
    HostFixture("a.yaml" to a, "b.yaml" to b, *files).play("action", "ComputeDiffBetweenPhysicalFilesAction", "a.yaml", "b.yaml")

  @Test
  fun `the report of two files names each change with its kind, and files of different types are not compared`() {
    assertEquals("""
      presentation: text=Compare OpenAPI Specifications enabled=true visible=true
      opened: /api-diff-b.md
      # API diff of a.yaml and b.yaml

      BACKWARD_INCOMPATIBLE

      - endpoint `/new`: created
      - endpoint `/old`: removed
      - endpoint `/pets`: BACKWARD_INCOMPATIBLE
        - operation `get`: BACKWARD_INCOMPATIBLE
          - parameter `q`: BACKWARD_INCOMPATIBLE
    """.trimIndent(), diff(spec("/pets:\n${op().prependIndent("  ")}\n/old: {}"),
                           spec("/pets:\n${op(", required: true").prependIndent("  ")}\n/new: {}")))
    assertEquals("presentation: text=Compare OpenAPI Specifications enabled=false visible=false",
                 diff(spec("/a: {}"), "{\"swagger\": \"2.0\", \"paths\": {}}"))
  }

  @Test
  fun `modification types`() {
    fun type(a: String, b: String) = diff(spec(a), spec(b)).lines()[4]
    assertEquals("NO_CHANGES", type("/a: {}", "/a: {}"))
    assertEquals("BACKWARD_COMPATIBLE", type("/a: {}", "/a: {}\n/b: {}"))
    assertEquals("BACKWARD_INCOMPATIBLE", type("/a: {}\n/b: {}", "/a: {}"))
    assertEquals("BACKWARD_INCOMPATIBLE", type("/a: {get: {}}", "/a:\n${op(", required: true").prependIndent("  ")}"))
    assertEquals("DEPRECATION", type("/a:\n${op().prependIndent("  ")}", "/a:\n${op(extra = "deprecated: true").prependIndent("  ")}"))
    assertEquals("CONDITIONAL_BACKWARD_INCOMPATIBLE", type("/a:\n${op().prependIndent("  ")}", "/a:\n${op(", schema: {type: string}").prependIndent("  ")}"))
  }
}
