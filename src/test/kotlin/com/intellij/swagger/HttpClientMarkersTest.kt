/*
 * Checks the line markers that open an operation in the HTTP client, and the suppression of JSON
 * schema navigation, over four small specification files.
 */
package com.intellij.swagger

import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiManager
import com.jetbrains.jsonSchema.extension.JsonSchemaGotoDeclarationSuppressor
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import standin.Extensions
import standin.micro.HttpBodies

class HttpClientMarkersTest {
  private val f = HostFixture(
    "api.yaml" to """
      openapi: 3.0.1
      servers:
        - url: https://{env}.api.org/v2
      paths:
        /pets/{id}:
          get: {}
          delete: {}
          parameters: []
    """,
    "sw.json" to """{"swagger": "2.0", "host": "h.org", "basePath": "/v1/", "schemes": ["https"], "paths": {"/pets": {"post": {}}}}""",
    "async.yaml" to "asyncapi: 2.0.0\nchannels:\n  a/b:\n    subscribe: {}",
    "plain.yaml" to "paths:\n  /a:\n    get: {}",
  )

  @Test
  fun `a marker on each operation with its request line`() {
    assertEquals("""
      6: SwOpenInHttpClientLineMarkerProvider -> GET https://{env}.api.org/v2/pets/{id}
      7: SwOpenInHttpClientLineMarkerProvider -> DELETE https://{env}.api.org/v2/pets/{id}
    """.trimIndent(), f.play("markers", "api.yaml"))
    assertEquals("1: SwOpenInHttpClientLineMarkerProvider -> POST https://h.org/v1/pets", f.play("markers", "sw.json"))
    // Neither the AsyncAPI file nor the file without a version key gets markers, so both outputs
    // are empty.
    assertEquals("", f.play("markers", "async.yaml") + f.play("markers", "plain.yaml"))
  }

  @Test
  fun `schema navigation is suppressed only inside a request body`() {
    val suppressor = Extensions.instances<JsonSchemaGotoDeclarationSuppressor>("JavaScript.JsonSchema.GotoDeclarationSuppressor").single()
    val body = PsiManager.getInstance(f.project).findFile(VfsUtil.findFile(f.dir.resolve("sw.json"), true)!!)!!
    assertFalse(suppressor.shouldSuppressGtd(body.firstChild))
    // Marking the file as a request body is what turns suppression on.
    body.putUserData(HttpBodies.REQUEST, "POST https://h.org/v1/pets")
    assertTrue(suppressor.shouldSuppressGtd(body.firstChild))
  }
}
