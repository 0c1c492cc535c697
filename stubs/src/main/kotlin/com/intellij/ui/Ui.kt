// Stand-in of the IDE's AnActionButton(Runnable), ToolbarDecorator, TableUtil, DoubleClickListener, SearchTextField, LayeredIcon.
package com.intellij.ui

import com.intellij.openapi.actionSystem.*
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.ui.ItemRemovable
import standin.ui.Actions
import java.awt.*
import java.awt.event.KeyListener
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.*
import javax.swing.table.TableModel

abstract class AnActionButton(text: String, icon: Icon?) : AnAction(text, null, icon) {
  internal lateinit var button: JComponent
  var dataContext = DataContext { null }
    internal set
  val preferredPopupPoint get() = RelativePoint(button, Point(0, button.height))
  open fun isEnabled() = true

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabled = isEnabled()
  }
}

fun interface AnActionButtonRunnable {
  fun run(button: AnActionButton)
}

class ToolbarDecorator private constructor(private val table: JTable) {
  private val buttons = mutableListOf<AnActionButton>()
  private var addIcon: Icon? = null
  private var addAction: AnActionButtonRunnable? = null
  private var removeAction: AnActionButtonRunnable? = null
  private var rows = 0
  fun setAddIcon(icon: Icon) = apply { addIcon = icon }
  fun setAddAction(action: AnActionButtonRunnable) = apply { addAction = action }
  fun setRemoveAction(action: AnActionButtonRunnable) = apply { removeAction = action }
  /**
   * Up and down buttons are never created here, so this changes nothing; the IDE's table decorator
   * adds them unless this is called.
   */
  fun disableUpDownActions() = this
  fun addExtraAction(action: AnActionButton) = apply { buttons += action }
  fun setVisibleRowCount(rows: Int) = apply { this.rows = rows }

  private fun button(text: String, icon: Icon?, run: AnActionButtonRunnable, needsSelection: Boolean) = object : AnActionButton(text, icon) {
    override fun actionPerformed(e: AnActionEvent) = run.run(this)
    override fun isEnabled() = !needsSelection || table.selectedRowCount > 0
  }

  /** The buttons follow the table's selection and rows. */
  fun createPanel(): JPanel {
    // Remove gets no icon, and Add gets only the icon given to setAddIcon; the IDE's decorator
    // uses its stock add and remove icons.
    removeAction?.let { buttons.add(0, button("Remove", null, it, true)) }
    addAction?.let { buttons.add(0, button("Add", addIcon, it, false)) }
    val context = DataContext { id -> if (id == "contextComponent") table else generateSequence<Component>(table) { it.parent }.firstNotNullOfOrNull { (it as? JComponent)?.getClientProperty(id) } }
    val toolbar = JToolBar()
    val components = buttons.map { a -> Actions.button(a, ActionPlaces.UNKNOWN, context).also { toolbar.add(it); a.button = it; a.dataContext = context } }
    val refresh = { buttons.forEachIndexed { i, a -> Actions.refresh(components[i], a, ActionPlaces.UNKNOWN, context) } }
    table.selectionModel.addListSelectionListener { refresh() }
    table.model.addTableModelListener { refresh() }
    table.addPropertyChangeListener("model") {
      (it.newValue as TableModel).addTableModelListener { refresh() }
      refresh()
    }
    if (rows > 0) table.preferredScrollableViewportSize = Dimension(400, rows * table.rowHeight)
    return JPanel(BorderLayout()).apply {
      add(toolbar, BorderLayout.NORTH)
      add(JScrollPane(table))
    }
  }

  companion object {
    fun createDecorator(table: JTable) = ToolbarDecorator(table)
  }
}

object TableUtil {
  private fun stopEditing(table: JTable) {
    if (table.isEditing) table.cellEditor?.stopCellEditing()
  }

  /** Removes the selected rows from the table's ItemRemovable model and selects the row after them. */
  fun removeSelectedItems(table: JTable) {
    stopEditing(table)
    val rows = table.selectedRows
    val model = table.model as? ItemRemovable ?: return
    if (rows.isEmpty()) return
    for (row in rows.reversed()) model.removeRow(table.convertRowIndexToModel(row))
    val next = minOf(rows[0], table.rowCount - 1)
    if (next >= 0) table.setRowSelectionInterval(next, next) else table.clearSelection()
  }

  fun editCellAt(table: JTable, row: Int, column: Int) {
    stopEditing(table)
    if (row >= 0 && table.editCellAt(row, column)) table.editorComponent?.requestFocusInWindow()
  }
}

abstract class DoubleClickListener : MouseAdapter() {
  protected abstract fun onDoubleClick(event: MouseEvent): Boolean
  fun installOn(c: Component) = c.addMouseListener(this)

  override fun mouseClicked(e: MouseEvent) {
    if (e.button == MouseEvent.BUTTON1 && e.clickCount == 2 && onDoubleClick(e)) e.consume()
  }
}

/**
 * historyEnabled is ignored: there is no history and no clear button, just a plain text field.
 */
class SearchTextField(historyEnabled: Boolean) : JPanel(BorderLayout()) {
  private val textField = JTextField().also { add(it) }
  val text: String get() = textField.text
  fun addKeyboardListener(listener: KeyListener) = textField.addKeyListener(listener)
}

class LayeredIcon {
  companion object {
    val ADD_WITH_DROPDOWN: Icon = Actions.NamedIcon("LayeredIcon.ADD_WITH_DROPDOWN")
  }
}
