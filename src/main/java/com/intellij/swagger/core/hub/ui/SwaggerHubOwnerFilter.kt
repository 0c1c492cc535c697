package com.intellij.swagger.core.hub.ui

import javax.swing.JComponent
import javax.swing.JTextField

/**
 * A field for the owner whose specifications are searched; Enter runs the search, an empty field searches all owners.
 */
class SwaggerHubOwnerFilter(private val dialog: SwaggerHubImportDialog) {
  val component: JComponent = JTextField(12).apply {
    toolTipText = "Owner"
    addActionListener {
      dialog.myCurrentRequest.owner = text.trim().ifEmpty { null }
      dialog.searchSpecifications()
    }
  }
}
