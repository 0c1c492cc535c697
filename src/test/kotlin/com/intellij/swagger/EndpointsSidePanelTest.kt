/*
 * Checks the OpenAPI text of the endpoints side panel and its settings action, through played
 * gestures.
 */
package com.intellij.swagger

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class EndpointsSidePanelTest {
  @Test
  fun `the panel shows the OpenAPI text of the selected endpoints, and the action opens the settings page`() {
    val fixture = HostFixture()
    val text = fixture.play("endpoints", "GET /pets", "POST /pets", "GET /pets/{id}")
    assertTrue(text.startsWith("OpenAPI: available=true"), text)
    assertTrue(text.contains("  /pets:\n    get:") && text.contains("    post:") && text.contains("  /pets/{id}:\n    get:"), text)
    // With no endpoints selected, the panel reports that nothing is available.
    assertEquals("OpenAPI: available=false", fixture.play("endpoints"))
    // The dialog line is the last thing the action prints.
    assertTrue(fixture.play("action", "EditOpenapiRemoteSpecificationAction").endsWith("\ndialog: OpenAPI"))
  }
}
