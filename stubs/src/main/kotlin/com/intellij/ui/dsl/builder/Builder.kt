// Stand-in of the IDE's Kotlin UI DSL: labelled rows of cells in a GridBagLayout; groups are titled sub-panels.
package com.intellij.ui.dsl.builder

import com.intellij.ui.components.JBTextField
import java.awt.*
import javax.swing.*

class DialogPanel : JPanel(GridBagLayout())

sealed interface Align {
  companion object {
    val FILL: Align = AlignBoth
  }
}

sealed interface AlignX : Align {
  object FILL : AlignX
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

/**
 * Gives a plain panel: the IDE's DialogPanel also binds properties for apply, reset and
 * isModified, which this stub lacks.
 */
fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().apply {
  PanelImpl(this).init()
  add(Box.createGlue(), gbc(0, 999).apply { weighty = 1e-6 })
}

private fun gbc(x: Int, y: Int) = GridBagConstraints().apply { gridx = x; gridy = y; anchor = GridBagConstraints.NORTHWEST; insets = Insets(2, 4, 2, 4) }

private class CellImpl<T : JComponent>(override val component: T) : Cell<T> {
  var align: Align? = null
  var comment: String? = null
  override fun align(align: Align) = apply { this.align = align }
  override fun comment(comment: String?) = apply { this.comment = comment }
  override fun applyToComponent(task: T.() -> Unit) = apply { component.task() }
}

private class RowImpl(val target: JPanel) : Row {
  val cells = mutableListOf<CellImpl<*>>()
  val placed = mutableMapOf<Component, GridBagConstraints>()
  override fun <T : JComponent> cell(component: T): Cell<T> = CellImpl(component).also { cells += it }
  override fun textField() = cell(JBTextField())
  /** The row's components take the extra height. */
  override fun resizableRow() = apply { placed.forEach { (c, g) -> (target.layout as GridBagLayout).setConstraints(c, g.apply { weighty = 1.0 }) } }
  fun add(c: Component, g: GridBagConstraints) = target.add(c, g).also { placed[c] = g }
  fun place(label: String?, y: Int) {
    label?.let { add(JLabel(it), gbc(0, y)) }
    for ((i, cell) in cells.withIndex()) {
      val x = i + if (label == null) 0 else 1
      val g = gbc(x, y)
      if (i == cells.size - 1) g.gridwidth = GridBagConstraints.REMAINDER
      g.fill = if (cell.align == null) GridBagConstraints.NONE else if (cell.align == AlignX.FILL) GridBagConstraints.HORIZONTAL else GridBagConstraints.BOTH
      g.weightx = if (cell.align == null) 0.0 else 1.0
      add(cell.component, g)
      cell.comment?.let { add(JLabel(it).apply { foreground = Color.GRAY }, gbc(x, y + 1)) }
    }
  }
}

private class PanelImpl(val target: JPanel) : Panel {
  var y = 0
  override fun row(label: String?, init: Row.() -> Unit) = RowImpl(target).apply { init(); place(label, y); y += 2 }
  /**
   * The indent argument is ignored here, while the IDE's DSL indents the group's content when
   * indent is true.
   */
  override fun group(title: String?, indent: Boolean, init: Panel.() -> Unit): Row {
    val inner = JPanel(GridBagLayout()).apply { border = BorderFactory.createTitledBorder(title) }
    PanelImpl(inner).init()
    return row { cell(inner).align(Align.FILL) }
  }
}
