package com.intellij.swagger.core.hub.ui

import com.intellij.swagger.core.hub.SwaggerHubFilterValue
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

/**
 * A button "title: current value" that offers the [values] in a popup.
 */
abstract class SwaggerHubRequestFilterPanel<T : SwaggerHubFilterValue>(private val values: List<T>, private val title: String) {
  abstract fun retrieveFilterValue(): String

  abstract fun applyChanges(value: T)

  open fun isEnabled(): Boolean = true

  val component: JComponent by lazy {
    JButton().apply {
      refresh(this)
      addActionListener {
        refresh(this)
        if (!isEnabled) return@addActionListener
        val popup = JPopupMenu()
        values.forEach { value ->
          popup.add(JMenuItem(value.presentableName).apply {
            addActionListener {
              applyChanges(value)
              refresh(this@apply)
            }
          })
        }
        popup.show(this, 0, height)
      }
    }
  }

  private fun refresh(button: JButton) {
    button.text = "$title: ${retrieveFilterValue()}"
    button.isEnabled = isEnabled()
  }
}
