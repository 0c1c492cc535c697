// Stand-in of the IDE's JBList, JBPanelWithEmptyText, JBScrollPane and JBTextField.
package com.intellij.ui.components

import com.intellij.util.ui.StatusText
import java.awt.Component
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextField

class JBList<E> : JList<E>() {
  val emptyText = StatusText(this)
  /**
   * Only stores a client property here, while the IDE's JBList paints an animated busy indicator.
   */
  fun setPaintBusy(busy: Boolean) = putClientProperty("busy", busy)

  override fun paintComponent(g: java.awt.Graphics) {
    super.paintComponent(g)
    if (model.size == 0) g.drawString(emptyText.text, 8, 20)
  }
}

class JBPanelWithEmptyText : JPanel() {
  val emptyText = StatusText()
  fun withEmptyText(text: String) = apply { emptyText.text = text }
}

class JBScrollPane(view: Component) : JScrollPane(view)

class JBTextField : JTextField() {
  val emptyText = StatusText()
}
