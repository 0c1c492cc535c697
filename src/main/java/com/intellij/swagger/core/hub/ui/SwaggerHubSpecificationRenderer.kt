/*
 * Renders a hub result as one line, for example "acme / petstore 1.0  Pet store", through a
 * default list renderer, which keeps its selection and focus look. A null value is passed on as
 * null text.
 */
package com.intellij.swagger.core.hub.ui

import com.intellij.swagger.core.hub.HubSpecificationModel
import java.awt.Component
import javax.swing.DefaultListCellRenderer
import javax.swing.JList
import javax.swing.ListCellRenderer

class SwaggerHubSpecificationRenderer : ListCellRenderer<HubSpecificationModel> {
  private val delegate = DefaultListCellRenderer()

  override fun getListCellRendererComponent(
    list: JList<out HubSpecificationModel>, value: HubSpecificationModel?, index: Int, isSelected: Boolean, cellHasFocus: Boolean
  ): Component {
    val text = value?.let { "${it.owner} / ${it.name} ${it.version}  ${it.description}" }
    return delegate.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus)
  }
}
