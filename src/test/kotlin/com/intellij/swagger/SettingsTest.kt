/*
 * Drives the settings page the way a user would: it builds the Swing component, fills the hub
 * fields, adds a URL and applies. It then checks that the URLs and the hub host are saved in the
 * project's settings file, that the token goes to the password safe, and that a subscriber on the
 * application message bus is notified.
 */
package com.intellij.swagger

import com.intellij.openapi.application.ApplicationManager
import com.intellij.swagger.core.hub.SwaggerHubManager
import com.intellij.swagger.core.settings.SwSettingsChangedListener
import com.intellij.swagger.core.settings.SwaggerSettings
import com.intellij.swagger.core.settings.ui.SwaggerConfigurable
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import standin.Tasks
import java.awt.Container
import javax.swing.JTextField
import kotlin.io.path.readText

class SettingsTest {
  @Test
  fun `Apply keeps the URLs and the hub host with the project, the token in the password safe, and tells listeners`() {
    val fixture = HostFixture()
    var told = false
    ApplicationManager.getApplication().messageBus.connect().subscribe(SwSettingsChangedListener.TOPIC, object : SwSettingsChangedListener { override fun settingsChanged(settings: SwaggerSettings) { told = true } })
    val configurable = SwaggerConfigurable(fixture.project)
    val component = configurable.createComponent().also { configurable.reset() }
    // Walks the component tree one level at a time, each step collecting the child containers of
    // the last, and stops at the first empty level. Text fields therefore come out in
    // breadth-first order, with index 0 holding the hub host and 1 the token.
    val fields = generateSequence(listOf<Container>(component)) { it.flatMap { c -> c.components.filterIsInstance<Container>() }.ifEmpty { null } }
      .flatten().filterIsInstance<JTextField>().toList()
    fields[0].text = "hub.local"
    fields[1].text = "t0k"
    configurable.addUrls(listOf("http://localhost:1/a.yaml"))
    configurable.apply()
    // Apply completes through background tasks, so they are awaited before the project is saved to
    // disk.
    Tasks.waitForAll()
    fixture.project.save()
    assertEquals("t0k", SwaggerHubManager.retrieveToken())
    assertTrue(told)
    val xml = fixture.dir.resolve(".idea/swagger-settings.xml").readText()
    assertTrue("value=\"http://localhost:1/a.yaml\"" in xml && "value=\"hub.local\"" in xml, xml)
  }
}
