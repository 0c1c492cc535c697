/*
 * A generic filter button whose subclasses give the current value's text, apply a choice and tell
 * whether the filter may be used. The button's text and enabled state are read again when it is
 * built, on each click and after each choice.
 */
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

  /**
   * The button is built lazily on first access, so a subclass's own fields are set before
   * retrieveFilterValue and isEnabled run.
   */
  val component: JComponent by lazy {
    val button = JButton()
    refresh(button)
    button.addActionListener {
      refresh(button)
      // The refresh just above may have disabled the button, in which case no popup opens.
      if (!button.isEnabled) return@addActionListener
      val popup = JPopupMenu()
      for (value in values) {
        popup.add(JMenuItem(value.presentableName)).addActionListener {
          applyChanges(value)
          refresh(button)
        }
      }
      popup.show(button, 0, button.height)
    }
    button
  }

  private fun refresh(button: JButton) {
    button.text = "$title: ${retrieveFilterValue()}"
    button.isEnabled = isEnabled()
  }
}
