/*
 * Toolbar actions of the settings page that add URL rows to the configurable: either one blank row
 * for typing, or every specification chosen in an import dialog.
 */
package com.intellij.swagger.core.settings.ui

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.swagger.core.hub.ui.SwaggerHubImportDialog
import javax.swing.Icon

class AddUrlAction(private val configurable: SwaggerConfigurable, text: String, icon: Icon) : AnAction(text, null, icon) {
  override fun actionPerformed(e: AnActionEvent) {
    configurable.addUrl()
  }
}

/**
 * Adds the specifications picked in the SwaggerHub import dialog.
 */
class AddFromHubAction(private val configurable: SwaggerConfigurable, text: String, icon: Icon) : AnAction(text, null, icon) {
  override fun actionPerformed(e: AnActionEvent) {
    // Without a project in the event, no dialog opens.
    val project = e.project ?: return
    val dialog = SwaggerHubImportDialog(project)
    // Cancelling the dialog adds nothing.
    if (dialog.showAndGet()) configurable.addUrls(dialog.getSelectedSpecificationUrls())
  }
}
