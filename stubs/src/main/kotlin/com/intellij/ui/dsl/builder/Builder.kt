// Stand-in of the IDE's Kotlin UI DSL: labelled rows of cells in a GridBagLayout; groups are titled sub-panels.
package com.intellij.ui.dsl.builder
import com.intellij.ui.components.JBTextField
import java.awt.Color
import java.awt.Component
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.BorderFactory
import javax.swing.Box
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
class DialogPanel : JPanel(GridBagLayout())
sealed interface Align {
  companion object {
    val FILL: Align = AlignBoth
  }
}
sealed interface AlignX : Align {
  object FILL : AlignX
}
sealed interface AlignY : Align {
  object FILL : AlignY
}
private object AlignBoth : Align
interface Panel {
  fun row(label: String? = null, init: Row.() -> Unit): Row
  fun group(title: String? = null, indent: Boolean = true, init: Panel.() -> Unit): Row
}
interface Row {
  fun <T : JComponent> cell(component: T): Cell<T>
  fun textField(): Cell<JBTextField>
  fun resizableRow(): Row
}
interface Cell<out T : JComponent> {
  val component: T
  fun align(align: Align): Cell<T>
  fun comment(comment: String?): Cell<T>
  fun applyToComponent(task: T.() -> Unit): Cell<T>
}
fun panel(init: Panel.() -> Unit): DialogPanel {
  val panel = DialogPanel()
  PanelImpl(panel).init()
  panel.add(Box.createVerticalGlue(), GridBagConstraints().apply {
    gridy = 1000; weighty = 1e-6; fill = GridBagConstraints.VERTICAL
  })
  return panel
}
private class CellImpl<T : JComponent>(override val component: T) : Cell<T> {
  var align: Align? = null
  var comment: String? = null
  override fun align(align: Align): Cell<T> = apply { this.align = align }
  override fun comment(comment: String?): Cell<T> = apply { this.comment = comment }
  override fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }
}
private class RowImpl(private val target: JPanel) : Row {
  val cells = mutableListOf<CellImpl<*>>()
  val placed = mutableListOf<Pair<Component, GridBagConstraints>>()
  override fun <T : JComponent> cell(component: T): Cell<T> = CellImpl(component).also { cells += it }
  override fun textField(): Cell<JBTextField> = cell(JBTextField())
  override fun resizableRow(): Row = apply {
    for ((c, gbc) in placed) {
      gbc.weighty = 1.0
      (target.layout as GridBagLayout).setConstraints(c, gbc)
    }
  }
  fun place(x0: Int, y: Int) {
    var x = x0
    for ((i, cell) in cells.withIndex()) {
      val gbc = constraints(x, y).apply {
        if (i == cells.size - 1) gridwidth = GridBagConstraints.REMAINDER
        fill = when (cell.align) {
          AlignX.FILL -> GridBagConstraints.HORIZONTAL
          null -> GridBagConstraints.NONE
          else -> GridBagConstraints.BOTH
        }
        if (fill != GridBagConstraints.NONE) weightx = 1.0
      }
      add(cell.component, gbc)
      cell.comment?.let {
        val label = JLabel(if (it.contains('<')) "<html>$it" else it).apply { foreground = Color.GRAY }
        add(label, constraints(x, y + 1).apply { gridwidth = gbc.gridwidth })
      }
      x++
    }
  }
  fun add(c: Component, gbc: GridBagConstraints) {
    target.add(c, gbc)
    placed += c to gbc
  }
}
private fun constraints(x: Int, y: Int) = GridBagConstraints().apply {
  gridx = x; gridy = y; anchor = GridBagConstraints.NORTHWEST; insets = Insets(2, 4, 2, 4)
}
private class PanelImpl(private val target: JPanel) : Panel {
  private var y = 0
  override fun row(label: String?, init: Row.() -> Unit): Row {
    val row = RowImpl(target)
    row.init()
    if (label != null) row.add(JLabel(label), constraints(0, y))
    row.place(if (label != null) 1 else 0, y)
    y += 2
    return row
  }
  override fun group(title: String?, indent: Boolean, init: Panel.() -> Unit): Row {
    val inner = JPanel(GridBagLayout())
    inner.border = BorderFactory.createTitledBorder(title)
    PanelImpl(inner).init()
    return row { cell(inner).align(Align.FILL) }
  }
}
