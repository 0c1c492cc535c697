/*
 * Tests what navigation, completion and find-usages report at chosen spots in a set of
 * specifications. The spots cover refs, required names, path templates and their variables, server
 * variables, media types, host and license URLs. at turns a text match into a line:column
 * position, runs a gesture through the fixture, and strips the fixture folder from paths so that
 * expectations are relative. api.yaml refers to other.yaml, to web URLs and to a missing target,
 * and sw.json covers Swagger 2.0 in JSON.
 */
package com.intellij.swagger

import com.intellij.openapi.util.TextRange
import com.intellij.swagger.core.model.getDefinitionCoordinates
import com.intellij.swagger.core.reference.definitions.SwCoordinateItem
import com.intellij.swagger.core.reference.definitions.parseObjectCoordinates
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import kotlin.io.path.readText

class SpecificationNavigationTest {
  private val f = HostFixture(
    "api.yaml" to """
      openapi: 3.0.1
      info:
        license:
          url: http://l.org/mit
      servers:
        - url: '{scheme}://api/{ver}'
          variables:
            ver: {}
      paths:
        /a/{x}/b{y}:
          get:
            parameters:
              - name: y
                in: path
              - name: z
                in: path
              - name: q
                in: query
              - name: h
                in: header
            responses:
              '200':
                content:
                  text/plain:
                    schema:
                      ${'$'}ref: '#/components/schemas/Pet'
      components:
        schemas:
          Pet:
            required: [id, no]
            properties:
              id:
                ${'$'}ref: other.yaml#/components/schemas/Id
              web:
                ${'$'}ref: http://e.org/p
              gone:
                ${'$'}ref: '#/components/schemas/Nope'
    """,
    "other.yaml" to "openapi: 3.0.1\nservers:\n  - url: /{v}\npaths:\n  /a/{p}/b{q}: {}\ncomponents:\n  schemas:\n    Id: {}\n    O: {}",
    "b.yaml" to "openapi: 3.0.1\ncomponents:\n  schemas:\n    T:\n      \$ref: 'https://e.org/t'\n    O:\n      \$ref: other.yaml#/components/schemas/O",
    "sw.json" to """{"swagger": "2.0", "host": "h.org", "produces": ["text/xml"], "paths": {},
      "definitions": {"P": {"required": ["id"], "properties": {"id": {}}, "items": {"${'$'}ref": "#/definitions/P"}}}}""",
  )

  /** What the gesture prints at the [n]th occurrence of [text] in [file], [shift] characters into it. */
  private fun at(gesture: String, file: String, text: String, n: Int = 1, shift: Int = 1): String {
    val content = f.dir.resolve(file).readText()
    // Starting at -1 lets the first search begin at 0, and each later search starts one past the
    // last match, so n picks the nth occurrence.
    var offset = -1
    repeat(n) { offset = content.indexOf(text, offset + 1) }
    // The 0-based line index is the count of newlines before the match.
    val line = content.take(offset).count { it == '\n' }
    // Subtracting the index of the previous newline gives a 1-based column, and shift moves past
    // that. For example, a match at offset 10 after a newline at 6 is column 4, and shift 1 gives
    // 5, one character into the match.
    return f.play(gesture, file, "${line + 1}:${offset - content.lastIndexOf('\n', offset - 1) + shift}").replace(f.dir.toString() + "/", "")
  }

  @Test
  fun `refs, required items and usages`() {
    // The first #/components occurrence is the response schema ref, which resolves to Pet in the
    // same file.
    assertEquals("\"#/components/schemas/Pet\" -> api.yaml:29:5 \"Pet:\" (variants: 0)", at("refs", "api.yaml", "#/components"))
    // The second occurrence is the Id ref, which resolves into other.yaml.
    assertEquals("\"#/components/schemas/Id\" -> other.yaml:8:5 \"Id: {}\" (variants: 0)", at("refs", "api.yaml", "#/components", 2))
    // The file part of a ref resolves to the first line of that file.
    assertEquals("\"other.yaml\" -> other.yaml:1:1 \"openapi: 3.0.1\" (variants: 0)", at("refs", "api.yaml", "other.yaml"))
    assertTrue(at("refs", "api.yaml", "http://e").startsWith("\"http://e.org/p\" -> api.yaml"))
    // The third occurrence targets a schema that does not exist, so it stays unresolved.
    assertEquals("\"#/components/schemas/Nope\" -> unresolved (variants: 0)", at("refs", "api.yaml", "#/components", 3))
    // A name in required resolves to the property of the same name, with the three properties as
    // variants.
    assertEquals("\"id\" -> api.yaml:32:9 \"id:\" (variants: 3)", at("refs", "api.yaml", "id,"))
    // no has no matching property, so it stays unresolved but still offers three variants.
    assertEquals("\"no\" -> unresolved (variants: 3)", at("refs", "api.yaml", "no]"))
    // With shift 0 the caret sits just before no, and completion offers the property names.
    assertEquals(listOf("gone", "id", "web"), at("complete", "api.yaml", "no]", shift = 0).lines().sorted())
    // In Swagger 2.0 JSON a required name resolves the same way, with its one property as the
    // variant.
    assertEquals("\"id\" -> sw.json:2:64 \"\"id\": {}\" (variants: 1)", at("refs", "sw.json", "id\""))
    assertTrue(at("refs", "sw.json", "#/def").startsWith("\"#/definitions/P\" -> sw.json:2:23 \"\"P\": {"))
    // Find usages on a ref lists the refs that point at the same target.
    assertEquals("find usages: offered\nusage: api.yaml:26:23 \"'#/components/schemas/Pet'\"", at("usages", "api.yaml", "#/components"))
    assertEquals("find usages: offered\nusage: api.yaml:33:17 \"other.yaml#/components/schemas/Id\"", at("usages", "api.yaml", "#/components", 2))
    assertTrue(at("refs", "b.yaml", "https").startsWith("\"https://e.org/t\" -> b.yaml"))
  }

  @Test
  fun `paths, path variables, host, MIME types, license and query parameters`() {
    // At b{y} two references meet: the path resolves to the matching template in other.yaml, whose
    // variable names differ, and y resolves to its own brace.
    assertEquals("\"b{y}\" -> other.yaml:5:3 \"/a/{p}/b{q}: {}\" (variants: 0)\n\"y\" -> api.yaml:10:12 \"y\" (variants: 0)", at("refs", "api.yaml", "y}:"))
    // The path parameter y resolves to its brace in the template, with x and y as the two
    // variants.
    assertEquals("\"y\" -> api.yaml:10:12 \"y\" (variants: 2)", at("refs", "api.yaml", " y\n"))
    // z is not in the template, so it stays unresolved while still offering the two template
    // variables.
    assertEquals("\"z\" -> unresolved (variants: 2)", at("refs", "api.yaml", " z\n"))
    // A server variable key resolves to its brace in the server URL, with scheme and ver as
    // variants.
    assertEquals("\"ver\" -> api.yaml:6:27 \"ver\" (variants: 2)", at("refs", "api.yaml", "ver:"))
    assertEquals("\"scheme\" -> api.yaml:6:12 \"scheme\" (variants: 0)", at("refs", "api.yaml", "scheme"))
    // A query parameter name resolves to itself, while a header parameter yields no reference at
    // all.
    assertEquals("\"q\" -> api.yaml:17:11 \"name: q\" (variants: 0)", at("refs", "api.yaml", " q\n"))
    assertEquals("", at("refs", "api.yaml", " h\n"))
    // Media types and hosts resolve to their own text rather than to a file position.
    assertEquals("\"text/plain\" -> text/plain (variants: 0)", at("refs", "api.yaml", "text/"))
    assertEquals("\"text/xml\" -> text/xml (variants: 0)", at("refs", "sw.json", "text/"))
    assertEquals("\"h.org\" -> h.org (variants: 0)", at("refs", "sw.json", "h.org"))
    assertTrue(at("refs", "api.yaml", "http://l").startsWith("\"http://l.org/mit\" -> api.yaml"))
  }

  @Test
  fun `coordinates split at the definition path, inside the quotes`() {
    // The range leaves out the quotes. The URI part covers o.yaml, from 1 to 7, and the part from
    // the hash on is the definition path.
    val quoted = parseObjectCoordinates("'o.yaml#/a/B'", TextRange(1, 12))
    assertEquals(TextRange(1, 7), quoted.uriValueItem.range)
    assertEquals("#/a/B", quoted.definitionCoordinates)
    assertEquals("#/a/B", parseObjectCoordinates("o.yaml#/a/B", TextRange(0, 11)).definitionCoordinates)
    // A value with a scheme is parsed as a web URL item.
    assertTrue(parseObjectCoordinates("http://h/p", TextRange(0, 10)).uriValueItem is SwCoordinateItem.SwWebUrlItem)
    // JSON Pointer escapes are decoded: ~1 becomes / and ~0 becomes ~.
    assertArrayEquals(arrayOf("definitions", "a/b~c"), getDefinitionCoordinates("#/definitions/a~1b~0c"))
  }
}
