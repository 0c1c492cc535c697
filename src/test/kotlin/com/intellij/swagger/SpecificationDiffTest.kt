/*
 * Tests the report that compares two specifications: which endpoints, operations and parameters
 * changed, how each change is classed, and which git revision a file is compared with. diff builds
 * a fresh fixture in which a.yaml is OpenAPI 3 with the given paths and b.yaml is the raw text. It
 * then runs the compare action and returns the output lines. The report opens as a markdown file
 * whose positions lead back to the endpoints.
 */
package com.intellij.swagger

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import kotlin.io.path.writeText

class SpecificationDiffTest {
  private fun diff(a: String, b: String) = HostFixture("a.yaml" to "openapi: 3.0.1\npaths: {$a}", "b.yaml" to b)
    .play("action", "ComputeDiffBetweenPhysicalFilesAction", "a.yaml", "b.yaml").lines()

  /**
   * Builds an inline GET with a query parameter q; q adds keys to that parameter and more adds
   * keys to the operation ahead of parameters.
   */
  private fun op(q: String = "", more: String = "") = "get: {$more parameters: [{name: q, in: query$q}]}"

  @Test
  fun `the report names each change with its kind and leads to its endpoints, and files of different types are not compared`() {
    // The first output line is dropped, and blank lines and # headings are filtered out. Making q
    // required is classed as backward incompatible, and the operation, the endpoint and the report
    // carry that class too.
    assertEquals(listOf("opened: /api-diff-b.md", "BACKWARD_INCOMPATIBLE", "- endpoint `/new`: created", "- endpoint `/old`: removed",
                        "- endpoint `/p`: BACKWARD_INCOMPATIBLE", "  - operation `get`: BACKWARD_INCOMPATIBLE", "    - parameter `q`: BACKWARD_INCOMPATIBLE"),
                 diff("/p: {${op()}}, /old: {}", "openapi: 3.0.1\npaths: {/p: {${op(", required: true")}}, /new: {}}").drop(1).filter { it.isNotEmpty() && !it.startsWith("#") })
    // A Swagger 2.0 file against an OpenAPI 3 file leaves the action disabled and hidden.
    assertEquals("enabled=false visible=false", diff("", "{\"swagger\": \"2.0\"}")[0].substringAfter("s "))
    // Summary, description and empty path-level lists produce no entries of their own; only the
    // new put operation is listed under the endpoint.
    assertEquals(listOf("- endpoint `/p`: BACKWARD_COMPATIBLE", "  - operation `put`: created"),
                 diff("/p: {summary: a, get: {}}", "openapi: 3.0.1\npaths: {/p: {summary: b, description: d, parameters: [], servers: [], get: {}, put: {}}}").filter { it.startsWith("- ") || it.startsWith("  ") })
    val host = HostFixture("a.yaml" to "openapi: 3.0.1\npaths: {}", "b.yaml" to "openapi: 3.0.1\npaths: {/new: {}}")
    host.play("action", "ComputeDiffBetweenPhysicalFilesAction", "a.yaml", "b.yaml")
    // Position 5:15 in the opened report resolves to the /new key in b.yaml.
    assertEquals("\"/new\" -> ${host.dir}/b.yaml:2:9 \"/new: {}\" (variants: 0)", host.play("refs", "/api-diff-b.md", "5:15"))
  }

  @Test
  fun `modification types`() {
    fun type(a: String, b: String) = diff(a, "openapi: 3.0.1\npaths: {$b}")[4]
    assertEquals("NO_CHANGES", type("/a: {}", "/a: {}"))
    assertEquals("BACKWARD_COMPATIBLE", type("/a: {}", "/a: {}, /b: {}"))
    assertEquals("BACKWARD_INCOMPATIBLE", type("/a: {}, /b: {}", "/a: {}"))
    assertEquals("BACKWARD_INCOMPATIBLE", type("/a: {get: {}}", "/a: {${op(", required: true")}}"))
    // Marking the operation deprecated is classed as a deprecation.
    assertEquals("DEPRECATION", type("/a: {${op()}}", "/a: {${op(more = "deprecated: true,")}}"))
    // Adding a schema to the parameter is classed as conditionally incompatible.
    assertEquals("CONDITIONAL_BACKWARD_INCOMPATIBLE", type("/a: {${op()}}", "/a: {${op(", schema: {}")}}"))
  }

  @Test
  fun `the previous revision is the last commit of a changed file, the one before it of a clean file, and none of a file committed once`() {
    val host = HostFixture("pets.yaml" to "openapi: 3.0.1\npaths: {/owners: {}}")
    // Runs git in the fixture folder with an identity given inline, so commits do not depend on
    // user config, and waits for it to exit.
    fun git(vararg args: String) = ProcessBuilder("git", "-c", "user.name=t", "-c", "user.email=t@t", *args).directory(host.dir.toFile()).inheritIO().start().waitFor()
    // Writes pets.yaml with the given text, then runs the previous-revision action on it.
    fun diff(text: String) = host.dir.resolve("pets.yaml").writeText(text).let { host.play("action", "ComputeDiffWithPreviousRevisionAction", "pets.yaml").lines() }
    git("init", "-q"); git("add", "."); git("commit", "-qm", "1")
    // The file is unchanged since its only commit, so there is no earlier revision and the action
    // is off.
    assertEquals("enabled=false visible=false", diff("openapi: 3.0.1\npaths: {/owners: {}}\n")[0].substringAfter("Specification "))
    // Commit 2 replaces /owners with /stores.
    diff("openapi: 3.0.1\npaths: {/stores: {}}\n"); git("commit", "-qam", "2")
    // The file is clean again, so it is compared with commit 1.
    assertEquals(listOf("- endpoint `/stores`: created", "- endpoint `/owners`: removed"), diff("openapi: 3.0.1\npaths: {/stores: {}}\n").filter { it.startsWith("- ") })
    // Once edited, the file is compared with its last commit, 2, so only /x shows as new.
    assertEquals(listOf("- endpoint `/x`: created"), diff("openapi: 3.0.1\npaths: {/stores: {}, /x: {}}\n").filter { it.startsWith("- ") })
  }
}
