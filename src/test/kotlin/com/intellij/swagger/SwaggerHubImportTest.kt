package com.intellij.swagger

import com.intellij.openapi.ui.DialogWrapper
import com.intellij.swagger.core.hub.*
import com.intellij.swagger.core.hub.ui.SwaggerHubImportDialog
import com.intellij.swagger.core.settings.*
import com.intellij.swagger.core.settings.ui.SwaggerConfigurable
import com.intellij.ui.components.JBList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.Tasks
import standin.hub.hub
import standin.ui.Actions
import java.awt.*
import java.awt.event.KeyEvent
import java.nio.file.Files
import javax.swing.*
import kotlin.io.path.*

class SwaggerHubImportTest {
  private fun <T> Component.all(c: Class<T>): List<T> =
    listOfNotNull(c.takeIf { it.isInstance(this) }?.cast(this)) + (this as? Container)?.components.orEmpty().flatMap { it.all(c) }

  @Test
  fun `specifications searched on the hub, page by page, are added to the remote specifications`() {
    val dir = Files.createTempDirectory("hub")
    for (i in 10..54) dir.resolve("acme/api$i/1.0.yaml").also { it.parent.createDirectories() }.writeText("openapi: 3.0.1")
    val server = hub(dir, 0)
    val project = HostFixture().project
    val configurable = SwaggerConfigurable(project)
    configurable.createComponent().all(JTextField::class.java)[0].text = "localhost:${server.address.port}"
    configurable.apply()
    val shown = mutableListOf<Int>()
    fun pick(row: Int, gesture: (Component) -> Unit) {
      val dialog = SwaggerHubImportDialog(project)
      val root = DialogWrapper::class.java.getDeclaredField("myRoot").apply { isAccessible = true }.get(dialog) as Component
      val list = root.all(JBList::class.java)[0]
      for (step in listOf({}, gesture)) {
        SwingUtilities.invokeAndWait { step(root) }
        Tasks.waitForAll()
        SwingUtilities.invokeAndWait { shown += list.model.size }
      }
      list.selectedIndex = row
      Actions.ok(dialog)
      configurable.addUrls(dialog.getSelectedSpecificationUrls())
    }
    pick(44) { it.all(JScrollPane::class.java).last().apply { setSize(500, 300); doLayout(); viewport.doLayout() }.verticalScrollBar.value = 500 }
    pick(9) {
      val search = it.all(JTextField::class.java)[0].apply { text = "api3" }
      search.keyListeners[0].keyPressed(KeyEvent(search, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'))
    }
    configurable.apply()
    assertEquals(listOf(40, 45, 40, 10), shown)
    assertEquals(listOf("api54", "api39").map { UrlInfo("http://localhost:${server.address.port}/apis/acme/$it/1.0") },
                 SwaggerSettings.getInstance(project).state.remoteSpecificationUrls)
    Tasks.waitForAll()
    server.stop(0)
  }

  @Test
  fun `the search request carries the text, each filter and the page`() {
    val request = HubRequest(" pets ", 40, 2, HostFixture().project).apply {
      sortingAndOrdering = SwaggerHubSortingOrderingFilter.NAME_DESC
      visibilityType = SwaggerHubVisibilityFilter.PRIVATE
      stateType = SwaggerHubStateFilter.UNPUBLISHED
      owner = "acme"
    }
    assertEquals("specType=API query=pets owner=acme state=UNPUBLISHED visibility=PRIVATE sort=NAME order=DESC page=2 limit=40",
                 request.queryParameters().entries.joinToString(" "))
  }
}
